/*
 * Walks the settings page opened from the person tab. The nickname editor caps input at 30
 * characters and ignores an empty name. Feedback is sent only with content. Confirmed logout
 * clears the account and, once the result is handed back, leaves MainActivity on the signed-out
 * home. A second test opens the about page, clears the image memory cache, and toggles push off
 * and on, checking the stopped and started WSPushService.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.push.PushHelper;
import com.baidu.wuse.push.WSPushService;
import com.baidu.wuse.util.VersionFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SettingsTest extends JobTestBase {

	/**
	 * Clicks, then runs the main looper so work the click handler posted is done before the caller
	 * asserts.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void savesNicknameSendsFeedbackAndLogsOut() throws Exception {
		signIn("5001001", "小明");
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		// The tag is the boxed Integer 4, so this finds the bottom-bar child whose tag equals 4.
		main.findViewById(R.id.bottom_bar).findViewWithTag(4).performClick();
		waitFor(() -> "小明".equals(text(main, R.id.header_name)));
		click(main, R.id.header_setting);
		// Settings is started for a result; the request intent is kept so the result can be
		// delivered back later.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class, open).setup().get();

		// the nickname box stops at 30 characters; an emptied name sends nothing
		click(settings, R.id.setting_petname_layout);
		EditText box = settings.findViewById(R.id.petname_editbox);
		box.setText("");
		click(settings, R.id.petname_complete_btn);
		// An emptied name is not sent, so the shown name stays unchanged.
		assertEquals("小明", text(settings, R.id.setting_petname_text));
		click(settings, R.id.setting_petname_layout);
		// Exactly 30 characters; the insert at the end below is rejected, so the length stays 30.
		box.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
		box.setSelection(30);
		box.getText().insert(30, "多");
		assertEquals(30, box.length());
		box.setText("小明明");
		click(settings, R.id.petname_complete_btn);
		waitFor(() -> "小明明".equals(text(settings, R.id.setting_petname_text)));
		assertTrue(get("wuse/user?user_id=1001").contains("小明明"));

		// feedback needs its content; with it, the server takes it and the page closes
		click(settings, R.id.setting_feedback_layout);
		click(settings, R.id.setting_feedback_send);
		// With empty content the send button stays shown, meaning the page did not close.
		assertTrue(settings.findViewById(R.id.setting_feedback_send).isShown());
		((EditText) settings.findViewById(R.id.feedback_editbox)).setText("很好用");
		click(settings, R.id.setting_feedback_send);
		// The feedback page closes once the server takes it, so the send button is no longer
		// found.
		waitFor(() -> settings.findViewById(R.id.setting_feedback_send) == null);

		// logout, confirmed, closes the settings and the person page sends the app to the signed-out home
		click(settings, R.id.setting_logout_btn);
		// dialog_left is the button that confirms logout in this dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(settings.isFinishing());
		assertNull(AccountManager.getInstance().getCurrentAccount());
		// The settings result is delivered by hand. MainActivity then starts an activity, and its
		// intent is fed back through newIntent; after the looper runs, the content frame holds
		// HangFragment.
		shadowOf(main).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		mainController.newIntent(shadowOf(main).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HangFragment);
	}

	@Test
	public void aboutShowsTheVersionClearingEmptiesTheImageCacheAndPushSwitchesOffAndOn() {
		// Built with a bare intent whose "type" is "setting", with nobody signed in.
		PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class,
				new Intent().putExtra("type", "setting")).setup().get();
		// about shows the version; clearing the cache empties the image cache
		click(settings, R.id.setting_about_layout);
		// The about page is another PersonSettingActivity, built from the intent that the click
		// started.
		Activity about = Robolectric.buildActivity(PersonSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals(VersionFormatter.formatVersion(about), text(about, R.id.about_version_view));
		// A 1×1 bitmap makes the memory cache non-empty, so the empty cache checked next proves
		// the clear ran.
		ImageLoader.getInstance().getMemoryCache().put("x_1x1", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		click(settings, R.id.setting_cleaning_layout);
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

		// the push switch stops the push service and starts it again
		click(settings, R.id.setting_push_switch_on);
		assertFalse(PushHelper.isPushEnabled(settings));
		assertEquals(WSPushService.class.getName(), shadowOf(settings.getApplication()).getNextStoppedService().getComponent().getClassName());
		// A second click turns push back on and starts the service again.
		click(settings, R.id.setting_push_switch_on);
		assertTrue(PushHelper.isPushEnabled(settings));
		assertEquals(WSPushService.class.getName(), shadowOf(settings.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
