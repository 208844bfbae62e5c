/*
 * Drives the start-up screens and the main screen with a paused main looper, which each test
 * advances itself before reading results. boot() returns what the welcome screen starts. The first
 * test follows that intent through the luck page, then clears the first-boot flag and boots again.
 * The second works the bottom-bar tabs and the back key, and the third reads the crash log.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.baidu.vslib.util.AppInfo;
import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The launcher's first and later boots, the main screen's tabs and back, the crash log. */
public class StartTest extends JobTestBase {

	/** Boots the launcher as the host does and returns the intent it starts after its second. */
	private static Intent boot() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advancing the main looper by one second runs the tasks posted with delays up to that
		// long; the next line requires the welcome screen to be finishing by then, so a longer
		// wait would fail the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	/**
	 * Fragment transactions are committed through the main looper, so it is idled first; otherwise
	 * findFragmentById could still return the fragment shown before the last click.
	 */
	static Fragment content(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void firstBootGoesThroughTheLuckPageLaterBootsToMain() {
		Intent intent = boot();
		assertEquals(HomeLuckActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("com.baidu.wuse.wspush.action.LUCK_PAGE", intent.getAction());

		HomeLuckActivity luck = Robolectric.buildActivity(HomeLuckActivity.class, intent).setup().get();
		luck.findViewById(R.id.complete).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(luck).getNextStartedActivity().getComponent().getClassName());
		assertTrue(luck.isFinishing());

		// what MainActivity.onDestroy stores (it ends the process, so it is not run here)
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("is_first_boot", false).commit();
		// With is_first_boot now false, a new boot must go straight to the main screen; that
		// preference is the only thing changed between the two boots.
		assertEquals(MainActivity.class.getName(), boot().getComponent().getClassName());
	}

	@Test
	public void tabsSwitchTheContentAndDoubleBackExits() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// a configuration change recreates the main screen and leaves the process running
		controller.recreate();
		MainActivity main = controller.get();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_bar);
		assertEquals(4, bar.getChildCount());
		assertTrue(content(main) instanceof HangFragment);
		Class<?>[] shown = {HangFragment.class, SearchFragment.class, InformationFragment.class, PersonFragment.class};
		// Counting down from 3 makes every click change the tab: the first tab is already shown,
		// so clicking it first would prove nothing, and the last click brings it back.
		for (int i = 3; i >= 0; i--) {
			bar.getChildAt(i).performClick();
			assertTrue(bar.getChildAt(i).isSelected());
			assertEquals(shown[i], content(main).getClass());
		}

		// The fourth tab is selected and its fragment committed by content(), so the Switch_page
		// extra of 0 has another tab to switch back from.
		bar.getChildAt(3).performClick();
		content(main);
		controller.newIntent(new Intent(main, MainActivity.class).putExtra("Switch_page", 0));
		assertTrue(content(main) instanceof HangFragment);
		assertTrue(bar.getChildAt(0).isSelected());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void anUncaughtExceptionWritesTheCrashLog() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The crash is thrown on a separate thread so the test thread lives on; join() waits for
		// that thread to end before the log files are read.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash test");
		});
		thread.start();
		thread.join();
		String logs = "";
		// Every file in the log folder is read and joined, because any of them may hold the crash;
		// if the folder does not exist, listFiles gives null and the loop throws.
		for (File log : new File(AppInfo.logDir).listFiles()) {
			logs += new String(Files.readAllBytes(log.toPath()), "UTF-8");
		}
		assertTrue(logs.contains("IllegalStateException: crash test"));
	}
}
