/*
 * Base class for the Robolectric tests. A stub HTTP server is started once per JVM and shared by
 * all test classes, and its URL is published as the "wuse.server" system property, which the app
 * uses as its base address. Before each test the server is reseeded and any sign-in is cleared, so
 * every test starts signed out with fresh data. The helpers wait on the main looper, sign in, open
 * the activities the app starts, read texts, and call the server directly.
 */
package com.baidu.wuse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.wuse.account.AccountManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Base of the job tests: the stand-in API server, started once on a free loopback port and handed to
 * the app through the "wuse.server" setting, reseeded before each test; and a way to wait for the
 * app's background requests, whose results arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The field is static, so later test classes in the same JVM reuse the running server
		// instead of starting another one.
		if (server == null) {
			server = StubServer.start();
			System.setProperty("wuse.server", server.baseUrl());
		}
	}

	@Before
	public void resetServerAndSession() {
		server.reset();
		// Clears the account that signIn gives the login page, then logs out, so no session
		// carries over from one test to the next.
		SapiWebView.setAccount(null);
		SapiAccountManager.getInstance().logout();
	}

	/**
	 * Runs the main looper, its clock moving on with real time (so delayed messages come due), until
	 * the condition holds, failing after ten seconds.
	 */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				// Each pass runs the main-looper work due within the next 10 ms of its clock, then
				// sleeps 10 ms of real time. This way posted and delayed results arrive roughly in
				// step with real time.
				ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					// fail throws an AssertionError, which is an Error, so it passes through the
					// catch below unchanged.
					fail("timed out waiting");
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// Exceptions thrown by the condition, or an interrupted sleep, become test failures.
			throw new AssertionError(e);
		}
	}

	/** Signs in as the sign-in account srcId (registered on the server as its user) through the login page. */
	public static void signIn(String srcId, String name) {
		// Gives the login page the account in "srcId:name" form. The wait ends when the app's
		// AccountManager reports a signed-in user.
		SapiWebView.setAccount(srcId + ":" + name);
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> AccountManager.getInstance().isLoggedIn());
	}

	/** The activity that the given one started last, made and shown as the host would. */
	public static Activity next(Activity from) {
		// peek waits without taking the intent off the queue, and the next line then takes it.
		// Each call uses up one started intent, so repeated calls on the same activity return the
		// activities it started later, in order.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Builds the target class with the same intent and runs it through setup up to a visible,
		// resumed activity.
		return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** The text that the view shows, or null while there is no such view. */
	public static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Throws ClassCastException if the id belongs to a view that is not a TextView.
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** Waits for the latest dialog to hold the view textId and returns it. */
	public static Dialog dialogWith(int textId) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(textId) != null);
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Dialog dialog, int id) {
		// Unlike the activity version, this throws if the view is missing instead of returning
		// null.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** A plain GET on the stand-in server, to see its state as another client would. */
	public static String get(String path) throws Exception {
		try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
			// The \A delimiter makes next read the whole body as one token. An empty body makes
			// next throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** A plain POST of a JSON body to the stand-in server, as another user's app would send it. */
	public static String post(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		// With setDoOutput set, writing a body makes HttpURLConnection send a POST.
		c.getOutputStream().write(json.getBytes("UTF-8"));
		// Opening the input stream sends the request and reads the reply. A status of 400 or above
		// throws IOException here.
		try (InputStream in = c.getInputStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
