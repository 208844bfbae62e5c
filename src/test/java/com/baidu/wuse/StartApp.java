/*
 * Drives the app through a first launch under Robolectric against the stub server, printing the
 * visible text of each screen. It covers the welcome screen, the screen that follows it, and then
 * MainActivity after the complete button, once the home grid holds products. Each step waits on
 * the main looper, because the screens move on through posted messages and server replies.
 */
package com.baidu.wuse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wuse.ui.MainActivity;
import com.baidu.wuse.ui.SignedOutHomeTest;
import com.baidu.wuse.ui.WelcomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start command (start.sh): with the stand-in server running, Robolectric launches the app at
 * its launcher WelcomeActivity as a first boot, follows it through the luck page's "complete" to
 * MainActivity and prints what each screen shows. Not a test: surefire runs it only by name.
 */
public class StartApp extends JobTestBase {

	@Test
	public void start() {
		System.out.println("=== stand-in server at " + server.baseUrl());
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(screen);
		// Moves the main-looper clock on by one second so the welcome screen's delayed messages
		// run. next then waits for the activity they start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		screen = next(screen);
		show(screen);
		// Tapping complete is what starts MainActivity, which next picks up.
		screen.findViewById(R.id.complete).performClick();
		MainActivity main = (MainActivity) next(screen);
		// Runs 300 ms of the main screen's posted work before the list is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ListView grid = ((PullToRefreshListView) main.findViewById(R.id.list_vew)).getRefreshableView();
		// Waits until the SignedOutHomeTest helper finds at least one cell, meaning products from
		// the server have arrived.
		waitFor(() -> SignedOutHomeTest.cells(grid).size() > 0);
		show(main);
		System.out.println("home grid: " + SignedOutHomeTest.cells(grid).size() + " products from the server");
	}

	private static void show(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("=== " + screen.getClass().getSimpleName() + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view and everything below it are skipped, so the printout matches what is
		// actually on screen.
		if (!view.isShown()) {
			return;
		}
		// Empty TextViews are skipped, and each non-empty text is added as " [text]", in
		// depth-first layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
