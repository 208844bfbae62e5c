/*
 * Runs the app's update path against the test server, whose updateVersion, updateNote and
 * updateBuildId decide what is offered. The first test accepts the offer, confirms it, watches the
 * download's notification and gets the install intent. It then deletes a second download that the
 * server has not yet answered. The second test declines the offer and reads the about screen's
 * messages, and the third starts UpdateService plainly.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.vslib.download.DownloadDialog;
import com.baidu.vslib.download.DownloadInfo;
import com.baidu.vslib.download.DownloadManager;
import com.baidu.vslib.update.UpdateService;
import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.push.AppUpdateInfo;
import com.baidu.wuse.push.UpdateDialogConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

public class UpdateTest extends JobTestBase {

	@Test
	public void startOffersTheNewVersionAndDownloadsItWithProgressThenInstalls() throws Exception {
		server.updateVersion = "2.0";
		server.updateNote = "新的首页";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On the offer dialog, dialog_left goes on towards the download; the second test clicks
		// dialog_right, which only closes it.
		Dialog offer = dialogWith(R.id.dialog_left);
		assertEquals(main.getString(R.string.upgrade_found_new_version) + "2.0", text(offer, R.id.dialog_title));
		assertEquals("新的首页", text(offer, R.id.dialog_message));
		offer.findViewById(R.id.dialog_left).performClick();
		assertFalse(offer.isShowing());
		// The updater asks once more, as it does without mounted external storage.
		Dialog confirm = dialogWith(R.id.positiveButton);
		String message = text(confirm, R.id.message);
		// 0.03MB matches the server's 32 KiB download: 32768 / 1048576 = 0.03125. The message
		// doubles as the failure text.
		assertTrue(message, message.contains("新的首页") && message.contains("版本：2.0") && message.contains("大小：0.03MB"));
		confirm.findViewById(R.id.positiveButton).performClick();

		// One main-looper task at a time, so the download's notification is seen while it lasts.
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is derived from the download URL; heldId below is found the same
		// way.
		int id = DownloadManager.getApkId(server.baseUrl() + "app-download");
		String seen = null;
		Intent install = null;
		long end = System.currentTimeMillis() + 10000;
		while (install == null && System.currentTimeMillis() < end) {
			// Running one task at a time, and sleeping 5 ms when none is queued, lets the loop
			// read a progress notification between updates; idling the whole looper at once could
			// cancel it before it was seen.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			Notification n = shadowOf(nm).getNotification(id);
			if (n != null) {
				View shown = n.contentView.apply(app, null);
				if (((ProgressBar) shown.findViewById(R.id.update_notification_progress)).getProgress() > 0) {
					seen = ((TextView) shown.findViewById(R.id.update_notification_rate)).getText().toString();
				}
			}
			install = shadowOf(app).getNextStartedActivity();
		}
		assertTrue(seen, seen != null && seen.endsWith("%"));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// 32 * 1024 bytes is the length the server's app-download sends, so the whole file was
		// saved.
		assertEquals(32 * 1024, new File(install.getData().getPath()).length());
		ShadowLooper.idleMainLooper();
		assertEquals(null, shadowOf(nm).getNotification(id));

		// A download deleted from its notification stops, and its screen does not show the
		// notification again. The server answers only when told, so the download is still running.
		try (ServerSocket held = new ServerSocket(0)) {
			// The socket accepts nothing until after the delete, so the download's request waits
			// for an answer and stays running.
			String url = "http://127.0.0.1:" + held.getLocalPort() + "/held.apk";
			DownloadManager.getInstance(app).startDownload(new DownloadInfo(url, System.getProperty("java.io.tmpdir"),
					new AppUpdateInfo(app), UpdateDialogConfig.getInstance(app)), DownloadDialog.class);
			int heldId = DownloadManager.getApkId(url);
			assertNotNull(shadowOf(nm).getNotification(heldId));
			Intent delete = new Intent(app, DownloadDialog.class)
					.putExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", heldId)
					.putExtra("com.baidu.vslib.wuse.download.intent_extra.behavior",
							"com.baidu.vslib.wuse.download.intent_extra.behaviordeletedownload");
			Robolectric.buildActivity(DownloadDialog.class, delete).setup().pause().stop();
			assertNull(shadowOf(nm).getNotification(heldId));
			try (Socket answer = held.accept()) {
				// The reply announces 4096 bytes and sends exactly that many, so the held read can
				// end; the wait checks that the manager then drops heldId.
				answer.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes("UTF-8"));
				answer.getOutputStream().write(new byte[4096]);
				waitFor(() -> !DownloadManager.containsId(heldId));
			}
		}
	}

	@Test
	public void nextTimeDismissesAndAboutTellsUpToDateOrFailure() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog offer = dialogWith(R.id.dialog_right);
		offer.findViewById(R.id.dialog_right).performClick();
		assertFalse(offer.isShowing());

		// 1 is below the server's default build id of 2, which the main screen offered above; at 1
		// the about button must report R.string.newest.
		server.updateBuildId = 1;
		Intent about = new Intent(main, PersonSettingActivity.class).putExtra("type", "about");
		PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class, about).setup().get();
		settings.findViewById(R.id.about_btn).performClick();
		assertEquals(main.getString(R.string.newest), text(dialogWith(R.id.dialog_text), R.id.dialog_text));

		String live = System.getProperty("wuse.server");
		// Nothing is expected to listen on port 1 of the loopback address, so the check fails; the
		// old setting is put back in finally, so later tests reach the server again.
		System.setProperty("wuse.server", "http://127.0.0.1:1/");
		try {
			settings.findViewById(R.id.about_btn).performClick();
			waitFor(() -> text(ShadowDialog.getLatestDialog(), R.id.dialog_text).equals(main.getString(R.string.updatefail)));
		} finally {
			System.setProperty("wuse.server", live);
		}
	}

	@Test
	public void theUpdateServiceTakesAPlainStart() {
		// Passes if creating the service and starting it with an empty intent, flags 0 and start
		// id 1 throws nothing.
		Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 1);
	}
}
