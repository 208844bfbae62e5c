/*
 * Handles taps on search results. In product mode it opens product details for the tapped
 * position. Otherwise it picks the store or user list by search type and, depending on which part
 * of the row was tapped, opens that user's page or toggles following. Toggling flips the view's
 * selected state, its label and the followed flag, sends the follow or unfollow request, adjusts
 * the follower count and redraws the adapter.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.SearchType;

/**
 * 点击商品
 */
final class SearchResultItemClickListener implements ItemSelectListener {

	final SearchResultFragment fragment;

	SearchResultItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(View v, int pos) {
		if (fragment.productMode) {
			String productId = fragment.productResults.get(pos).productId;
			((BaseFragmentActivity) fragment.getActivity()).startGoodDetailActivity(productId);
			return;
		}

		// The view id tells which part of a user row was tapped; ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.user_logo:
		case R.id.user_info:
		case R.id.good_area:
			UserItem item;
			if (fragment.searchType == SearchType.Search_store) {
				item = fragment.storeResults.get(pos);
			} else {
				item = fragment.userResults.get(pos);
			}
			String userId = item.userId;
			// Items with a null userId open nothing.
			if (userId != null) {
				// A userType of zero opens the personal page, any other type the shop page.
				String pageName = item.userType == 0 ? "other_person" : "other_shop";
				((BaseFragmentActivity) fragment.getActivity()).startOthersActivity(pageName, userId);
			}
			break;
		case R.id.follow_navigation:
			// Nothing changes unless requireLogin returns false.
			if (!fragment.requireLogin()) {
				// The selected state before the tap is the current follow state: selected means
				// already followed, so this tap unfollows.
				boolean follow = v.isSelected();
				v.setSelected(!follow);
				TextView status = (TextView) v.findViewById(R.id.follow_navigation_text);
				UserItem user = null;
				HotUsersAdapter adapter = null;
				if (fragment.searchType == SearchType.Search_store) {
					user = fragment.storeResults.get(pos);
					adapter = fragment.storeAdapter;
				} else {
					user = fragment.userResults.get(pos);
					adapter = fragment.userAdapter;
				}
				// 调整粉丝数 follow=true 取消关注 否则 增加关注
				if (follow) {
					status.setText(R.string.attention);
					fragment.searchRequester.unfollowUser(user);
					// followed holds "0" when not followed and "1" when followed.
					user.followed = new String("0");
				} else {
					status.setText(R.string.following);
					fragment.searchRequester.followUser(user);
					user.followed = new String("1");
				}
				// adjustCount receives the state from before the tap, the same state that chose
				// unfollow or follow above.
				user.followerCount = SearchResultFragment.adjustCount(follow, user.followerCount);
				// One redraw shows both the new followed flag and the adjusted follower count.
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
