/*
 * Checks a user's follow lists and fans list. Both are shown by PersonSettingMiddleActivity, in a
 * fragment chosen by the type extra. Tests read the fragment's public lists and adapter directly
 * and switch tabs by clicking its top buttons. They press a row's follow button, then poll the
 * server's follow or fans query until the change appears. Rows are built straight from the list's
 * adapter, so every position is shifted by the header count.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The follow lists (people, stores, collections) and the fans list. */
public class FollowListsTest extends JobTestBase {

	/**
	 * Builds the activity and runs it through setup, with the screen type and user id as extras.
	 */
	private static PersonSettingMiddleActivity open(String type, String id) {
		Intent intent = new Intent().putExtra("type", type).putExtra("id", id);
		return Robolectric.buildActivity(PersonSettingMiddleActivity.class, intent).setup().get();
	}

	/** The follow button of the list row at position, as the list shows it. */
	private static View rowButton(ListView list, int position) {
		// getView on the list's own adapter counts header rows too, so adding the header count
		// makes position 0 the first data row.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return row.findViewById(R.id.fans_add_btn);
	}

	private static String follows(String type) throws Exception {
		// These tests pass 3 when they look for a collection id and 1 when they look for a user
		// id.
		return get("wuse/follow?follower_id=1001&follow_type=" + type);
	}

	@Test
	public void threeTabsListFollowsAndUnfollowFromARow() throws Exception {
		signIn("5001001", "小明");
		PersonSettingMiddleActivity activity = open("attention", "1001");
		AttentionFragment page = (AttentionFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.setting_middle_frame);
		// Waits until all three lists are loaded: two users, one store and one collection.
		waitFor(() -> page.userList.size() == 2 && page.shopList.size() == 1 && page.collList.size() == 1);
		ListView list = (ListView) activity.findViewById(R.id.attention_list_vew).findViewById(android.R.id.list);
		assertEquals("atte_user", page.adapter.getType());
		assertEquals(2, page.adapter.getCount());

		// Clicking shops_button shows the store list. As the asserts below show, user_button then
		// shows the collection list and good_button shows the user list.
		page.topView.findViewById(R.id.shops_button).performClick();
		assertEquals("atte_shop", page.adapter.getType());
		assertEquals("优品小店", page.shopList.get(0).nickName);
		page.topView.findViewById(R.id.user_button).performClick();
		assertEquals("atte_coll", page.adapter.getType());
		assertEquals("春装", page.collList.get(0).title);

		// While the collection tab is shown, the button on row 0 unfollows collection 4003.
		rowButton(list, 0).performClick();
		waitFor(() -> !follows("3").contains("4003"));
		page.topView.findViewById(R.id.good_button).performClick();
		View button = rowButton(list, 0);
		String followee = page.userList.get(0).userId;
		// A selected button text marks an existing follow. The click clears it right away, before
		// the server has answered.
		assertTrue(button.findViewById(R.id.fans_add_btn_text).isSelected());
		button.performClick();
		assertFalse(button.findViewById(R.id.fans_add_btn_text).isSelected());
		// The followee id was read before the click, so this check does not depend on how the list
		// looks afterwards.
		waitFor(() -> !follows("1").contains("\"" + followee + "\""));
	}

	@Test
	public void emptyFollowListsShowTheirEmptyText() {
		signIn("5001004", "Bob");
		PersonSettingMiddleActivity activity = open("attention", "1004");
		AttentionFragment page = (AttentionFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.setting_middle_frame);
		// The empty text view may not exist or may not be shown until loading ends, so the wait
		// checks both along with its text.
		waitFor(() -> {
			View empty = activity.findViewById(R.id.empty_text);
			return empty != null && empty.isShown()
					&& page.getString(R.string.atteuserempty).equals(((TextView) empty).getText().toString());
		});
		page.topView.findViewById(R.id.shops_button).performClick();
		// Switching to the store tab swaps the empty text without waiting.
		assertEquals(page.getString(R.string.atteshopempty), text(activity, R.id.empty_text));
	}

	@Test
	public void fansListShowsFollowersAndFollowsBack() throws Exception {
		signIn("5001002", "小红");
		PersonSettingMiddleActivity activity = open("fans", "1002");
		FansListFragment page = (FansListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.setting_middle_frame);
		waitFor(() -> page.fans.size() == 2);
		assertEquals("1003", page.fans.get(0).userId);
		ListView list = (ListView) activity.findViewById(R.id.fans_list_vew).findViewById(android.R.id.list);
		View button = rowButton(list, 0);
		// User 1002 does not yet follow fan 1003 back, so the button starts unselected; after the
		// click, 1002 shows up among 1003's fans.
		assertFalse(button.findViewById(R.id.fans_add_btn_text).isSelected());
		button.performClick();
		waitFor(() -> get("wuse/fans?user_id=1003").contains("\"1002\""));
	}
}
