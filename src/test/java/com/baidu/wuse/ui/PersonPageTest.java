/*
 * Covers the person page in two forms: the signed-in user's own page as tab 4 of MainActivity, and
 * another user's page in OthersActivity. PersonFragment hosts both. Tests read the fragment's
 * public lists and profile along with the header text. They load more albums by scrolling the list
 * until new ones arrive and hand an avatar crop result back through the activity. They also click
 * follow buttons and check the server with get. The screen-size qualifiers keep the list short
 * enough that scrolling reaches its end.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;


/** The own person page (tab 4) and another person's page. */
public class PersonPageTest extends JobTestBase {

	@Test
	public void myPageShowsProfileAlbumsProductsAndNewAvatar() throws Exception {
		signIn("5001001", "小明");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_bar).findViewWithTag(4).performClick();
		// The header name appears when the profile load ends, so the other header texts can be
		// read straight after.
		waitFor(() -> "小明".equals(text(main, R.id.header_name)));
		assertEquals("1 粉丝", text(main, R.id.header_fans));
		assertEquals("4 关注", text(main, R.id.header_following));
		assertEquals("2 专辑", text(main, R.id.header_tab_album));
		assertEquals("5 收集", text(main, R.id.header_tab_collect));
		PersonFragment page = (PersonFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(2, page.albums.size());
		assertEquals("我的最爱", page.albums.get(0).title);

		main.findViewById(R.id.header_tab_collect).performClick();
		waitFor(() -> page.collections.size() == 5);
		assertEquals(GridAdapter.TAB_COLLECTION, page.adapter.getTabType());
		// The adapter reports 2 for five collected products, so it counts grid rows rather than
		// products.
		assertEquals(2, page.adapter.getCount());

		main.findViewById(R.id.header_avatar).performClick();
		ShadowLooper.idleMainLooper();
		// The avatar click starts a picker for a result, with type "headico".
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("headico", picker.getStringExtra("type"));
		Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// An 8 by 8 bitmap is returned under the data extra as the cropped picture.
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The upload is done once the portrait URL points at an image path for user 1001; the
		// server's user record then holds the same URL.
		waitFor(() -> page.personInfo.portraitUrl.contains("/img/u1001-"));
		assertTrue(get("wuse/user?user_id=1001").contains(page.personInfo.portraitUrl));
	}

	/** The profile brings the first 12 albums; scrolling to the end (on a phone-sized screen) pages in the rest. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void myAlbumsPageInOnScroll() throws Exception {
		signIn("5001001", "小明");
		for (int i = 0; i < 14; i++) {
			// Fourteen new collections plus the two that exist give the 16 albums in the header,
			// more than the first page of 12.
			post("wuse/collection", "{\"user_id\":\"1001\",\"title\":\"c" + i + "\"}");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_bar).findViewWithTag(4).performClick();
		// the page opens with two reloads (onActivityCreated and onResume): wait for both profiles
		waitFor(() -> ShadowLog.getLogsForTag("SPY PersonFragment").stream()
				.filter(log -> log.msg.endsWith("=19002")).count() == 2);
		assertEquals("16 专辑", text(main, R.id.header_tab_album));
		PersonFragment page = (PersonFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(12, page.albums.size());
		ListView list = (ListView) main.findViewById(android.R.id.list);
		waitFor(() -> {
			// Each poll scrolls 400 pixels further, until reaching the end loads the next page.
			list.scrollListBy(400);
			return page.albums.size() == 16;
		});
		// The first page is the 2 existing albums plus c0 to c9, so index 12 is c10 and index 15
		// is c13.
		assertEquals("c10", page.albums.get(12).title);
		assertEquals("c13", page.albums.get(15).title);
	}

	/** Another person's page has no footer row: its albums page in on a small screen all the same. */
	@Test
	@Config(qualifiers = "w320dp-h533dp-hdpi")
	public void othersAlbumsPageInOnScroll() throws Exception {
		signIn("5001001", "小明");
		for (int i = 0; i < 13; i++) {
			// Thirteen new collections for user 1003. Since 14 albums remain once paging ends,
			// 1003 already had one.
			post("wuse/collection", "{\"user_id\":\"1003\",\"title\":\"a" + i + "\"}");
		}
		Intent intent = new Intent().putExtra("type", "other_person").putExtra("id", "1003");
		OthersActivity others = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
		PersonFragment page = (PersonFragment) others.getSupportFragmentManager().findFragmentById(R.id.other_frame);
		waitFor(() -> page.albums.size() == 12);
		ListView list = (ListView) others.findViewById(android.R.id.list);
		waitFor(() -> {
			list.scrollListBy(400);
			return page.albums.size() == 14;
		});
	}

	@Test
	public void followAndUnfollowFromOthersPage() throws Exception {
		signIn("5001001", "小明");
		Intent intent = new Intent().putExtra("type", "other_person").putExtra("id", "1004");
		OthersActivity others = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
		waitFor(() -> "Bob".equals(text(others, R.id.header_name)));
		View button = others.findViewById(R.id.header_follow_btn);
		View buttonText = others.findViewById(R.id.header_follow_btn_text);
		// The button text turns selected once the follow request ends, and 1001 then appears among
		// 1004's fans.
		button.performClick();
		waitFor(() -> buttonText.isSelected());
		assertTrue(get("wuse/fans?user_id=1004").contains("\"1001\""));

		button.performClick();
		waitFor(() -> !buttonText.isSelected());
		// After the unfollow, the fans query answers with errno -1 instead of a list containing
		// 1001.
		assertTrue(get("wuse/fans?user_id=1004").contains("\"errno\":-1"));
	}

	@Test
	public void followingAnAlbumLeavesThePersonUnfollowed() throws Exception {
		signIn("5001003", "Alice");
		Intent intent = new Intent().putExtra("type", "other_person").putExtra("id", "1001");
		OthersActivity others = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
		PersonFragment page = (PersonFragment) others.getSupportFragmentManager().findFragmentById(R.id.other_frame);
		waitFor(() -> page.albums.size() == 2);
		ListView list = (ListView) others.findViewById(android.R.id.list);
		// Header count plus 1 is the second album row, album 4002.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		row.findViewById(R.id.pulllist_fans_add_btn).performClick();
		waitFor(() -> get("wuse/follow?follower_id=1003&follow_type=3").contains("\"4002\""));
		// The sleep and looper idle let any late UI update run, so the person's follow button is
		// checked after it.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(others.findViewById(R.id.header_follow_btn_text).isSelected());
	}
}
