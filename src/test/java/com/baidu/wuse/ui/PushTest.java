/*
 * Covers push from start-up to tapped notification. Building MainActivity starts the WSPushService
 * daemon and schedules one alarm. Starting that service posts its token and the signed-in user to
 * push/register on whatever base URL the wuse.server property names. A broadcast message leads the
 * app to start PushMessageService, which posts a notification whose content intent reopens
 * MainActivity with an action chosen by the message type. The settings switch stops the daemon,
 * cancels the alarm and turns push off.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.protocol.data.JSONPushMessage;
import com.baidu.wuse.push.PushHelper;
import com.baidu.wuse.push.PushMessageService;
import com.baidu.wuse.push.WSPushService;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushTest extends JobTestBase {

	/**
	 * One application instance is shared by the helper and both tests, so service and notification
	 * shadows are read from the same place.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Broadcasts a push message as the push server would; the system then starts the service it asks for. */
	Notification push(int type, String extra) {
		// getNextStartedService removes the intent it returns, so the empty loop drains the queue;
		// the peek after the broadcast then sees only the service that this message caused.
		while (shadowOf(app).getNextStartedService() != null) {
			// the daemon, started again by each MainActivity
		}
		// The extra is spliced in as raw JSON, so callers pass an object literal; type 4, for
		// example, yields title "t4" and type 4.
		String message = "{\"title\":\"t" + type + "\",\"description\":\"d\",\"type\":" + type + ",\"extra\":" + extra + "}";
		app.sendBroadcast(new Intent("com.baidu.wuse.wspush.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message", message));
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		// The captured intent is handed to one onStartCommand with flags 0 and startId 1, which
		// does the work that posts the notification.
		Robolectric.buildService(PushMessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// The notification is looked up by the tag "pushnotification" and the hashCode of a
		// JSONPushMessage parsed from the same text, so the method returns null when no
		// notification was posted under that id.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification("pushnotification", new Gson().fromJson(message, JSONPushMessage.class).hashCode());
	}

	@Test
	public void startRegistersTheTokenAndMessagesBecomeNotificationsThatOpenTheirPage() throws Exception {
		signIn("5001001", "小明");
		server.updateBuildId = 1;
		Robolectric.buildActivity(MainActivity.class).setup();
		// After setup, the first queued started service is the push daemon; its intent is kept to
		// run the service below.
		Intent daemon = shadowOf(app).getNextStartedService();
		assertEquals(WSPushService.class.getName(), daemon.getComponent().getClassName());

		// The push service's token goes to the server's push/register with the signed-in user.
		List<String> posted = new CopyOnWriteArrayList<String>();
		// Port 0 picks a free port; each request's path and UTF-8 body are recorded, and the reply
		// is 200 with length -1, meaning no body.
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/", ex -> {
			posted.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		api.start();
		String live = System.getProperty("wuse.server");
		// The base URL is pointed at the local recorder only while the daemon starts, and the
		// finally block puts the previous value back and stops the server.
		System.setProperty("wuse.server", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
		try {
			Robolectric.buildService(WSPushService.class, daemon).create().startCommand(0, 1);
			waitFor(() -> !posted.isEmpty());
		} finally {
			System.setProperty("wuse.server", live);
			api.stop(0);
		}
		String token = PushHelper.getToken(app);
		// The stored token is read back and must be 32 characters; the same string must appear in
		// the registration body.
		assertEquals(32, token.length());
		assertTrue(posted.get(0), posted.get(0).startsWith("/wuse/push/register ")
				&& posted.get(0).contains("\"user_id\":\"1001\"") && posted.get(0).contains("\"token\":\"" + token + "\""));

		// The actions are indexed by type - 1. Type 4 carries detail id 3001, a product, and every
		// other type carries 2001.
		String[] actions = {"boot.update.push", "INFORMATION_PAGE", "boot.home.page.push", "PRODUCT_PAGE", "SHOP_PAGE"};
		for (int type = 1; type <= 5; type++) {
			Notification n = push(type, "{\"version\":\"2\",\"detailId\":\"" + (type == 4 ? "3001" : "2001") + "\"}");
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("com.baidu.wuse.wspush.action." + actions[type - 1], open.getAction());
		}
		// Tapping the product and store notifications opens MainActivity, which opens their pages.
		Intent[] pages = new Intent[2];
		for (int type = 4; type <= 5; type++) {
			// Sending the content intent starts MainActivity. Building that activity from the
			// tapped intent makes it start the detail page, which is captured as the next started
			// activity.
			push(type, "{\"detailId\":\"" + (type == 4 ? "3001" : "2001") + "\"}").contentIntent.send();
			Intent tapped = shadowOf(app).getNextStartedActivity();
			Robolectric.buildActivity(MainActivity.class, tapped).setup();
			pages[type - 4] = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(GoodDetailActivity.class.getName(), pages[0].getComponent().getClassName());
		assertEquals("3001", pages[0].getStringExtra("Product_id"));
		assertEquals(OthersActivity.class.getName(), pages[1].getComponent().getClassName());
		assertEquals("other_shop", pages[1].getStringExtra("type"));
		assertEquals("2001", pages[1].getStringExtra("id"));
		// An update push for a version not newer than this one posts nothing.
		assertEquals(null, push(1, "{\"version\":\"1\"}"));
	}

	@Test
	public void theSettingsSwitchStopsTheServiceAndItsAlarm() {
		signIn("5001001", "小明");
		Robolectric.buildActivity(MainActivity.class).setup();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// MainActivity's start leaves exactly one scheduled alarm, which the switch below must
		// remove.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class,
				new Intent(app, PersonSettingActivity.class).putExtra("type", "setting")).setup().get();
		// One click on the switch stops WSPushService, cancels the alarm and clears the enabled
		// flag, all checked right after.
		settings.findViewById(R.id.setting_push_switch_on).performClick();
		assertEquals(WSPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		assertTrue(!PushHelper.isPushEnabled(app));
	}
}
