/*
 * Tests the signed-in home. After sign-in, MainActivity shows HomeFragment, whose child frame
 * holds a discovery grid, and the follow button opens a FollowFragment. That fragment pages a feed
 * of products collected by followed users, loading older items when scrolled to the end. A user
 * who follows nobody is instead offered users to follow, and following one reaches the server.
 */
package com.baidu.wuse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;


public class SignedInHomeTest extends JobTestBase {

	/**
	 * Signs in, builds MainActivity, and waits until the content frame holds HomeFragment before
	 * returning it.
	 */
	private static HomeFragment openHome(String srcId, String name) {
		signIn(srcId, name);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static FollowFragment openFollowTab(HomeFragment home) {
		home.followButton.performClick();
		// The tab counts as loaded once the fragment is added and its presenter has a non-negative
		// feedType.
		waitFor(() -> home.followFragment.isAdded() && home.followFragment.presenter.feedType >= 0);
		return home.followFragment;
	}

	/**
	 * Pops the next activity the home's activity started and returns its class name.
	 */
	private static String started(HomeFragment home) {
		return shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName();
	}



	@Test
	public void discoveryGridAndPagedFeedOfFollowedPeople() throws Exception {
		// 1001 follows 1002 and 1003, who hold 3 collected products; 1002 collects 40 more.
		for (int c = 0; c < 4; c++) {
			// Each collection's id is taken from the reply. (?s) lets .* span newlines, and the
			// optional quote accepts the id as a string or a number.
			String id = post("wuse/collection", "{\"user_id\":\"1002\",\"title\":\"c" + c + "\"}")
					.replaceAll("(?s).*\"Collection_id\":\"?(\\d+).*", "$1");
			for (int p = 3001; p <= 3010; p++) {
				post("wuse/collection/product", "{\"collection_id\":\"" + id + "\",\"product_id\":\"" + p + "\"}");
			}
		}
		HomeFragment home = openHome("5001001", "小明");
		DiscoveryFragment discovery = (DiscoveryFragment) home.getChildFragmentManager().findFragmentById(R.id.child_content_frame);
		waitFor(() -> discovery.items.size() > 0);
		assertEquals(10, discovery.items.size());

		FollowFragment follow = openFollowTab(home);
		waitFor(() -> follow.followData.products.size() > 0);
		// Followed users hold 3 + 40 = 43 collected products, and the first page brings 36, newest
		// first, so 3010 leads.
		assertEquals(36, follow.followData.products.size());
		assertEquals("3010", follow.followData.products.get(0).productId);
		ListView list = ((PullToRefreshListView) follow.getView().findViewById(R.id.list_vew)).getRefreshableView();
		// The first cell's round avatar shows the poster's portrait from the feed reply.
		String portrait = follow.followData.products.get(0).portraitUrl;
		ImageView avatar = (ImageView) list.findViewById(R.id.round_logo);
		waitFor(() -> avatar.getDrawable() != null);
		// Image loader memory-cache keys begin with the image URL and an underscore, so a match
		// shows the portrait was loaded.
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(portrait + "_")));
		// Scrolling to the end asks for the feed older than the last product shown.
		for (int i = 0; i < 20; i++) {
			// Twenty scrolls of one list height each reach the end of the list, which asks for the
			// next page.
			list.scrollListBy(list.getHeight());
		}
		// The second page adds the remaining 7, giving 43 in all.
		waitFor(() -> follow.followData.products.size() == 43);
		// The oldest: 1002's seed collection 4003 holds 3001 since 1400002210.
		assertEquals("3001", follow.followData.products.get(42).productId);
	}

	@Test
	public void noFollowsShowsHotUsersToFollow() throws Exception {
		// This user follows nobody, so the follow tab fills followList with users to follow rather
		// than a product feed.
		HomeFragment home = openHome("5001004", "Bob");
		home.getView().findViewById(R.id.luck_button).performClick();
		assertEquals(HomeLuckActivity.class.getName(), started(home));
		home.getView().findViewById(R.id.find_friend).performClick();
		assertEquals(FindFriendActivity.class.getName(), started(home));
		FollowFragment follow = openFollowTab(home);
		waitFor(() -> follow.followList != null && follow.followList.size() > 0);
		ListView list = ((PullToRefreshListView) follow.getView().findViewById(R.id.list_vew)).getRefreshableView();
		String first = follow.followList.get(0).userId;
		View button = list.findViewById(R.id.follow_navigation);
		assertTrue(!button.isSelected());
		button.performClick();
		// The button is marked selected at once, before the server confirms; the poll then checks
		// the follow list of type 1.
		assertTrue(button.isSelected());
		waitFor(() -> get("wuse/follow?follower_id=1004&follow_type=1").contains("\"User_id\":\"" + first + "\""));
	}
}
