package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductGroup;
import com.baidu.wuse.protocol.api.SearchType;

/**
 * 点击商品
 */
final class SearchResultItemClickListener implements ItemSelectListener {

	final SearchResultFragment fragment;

	SearchResultItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * In product mode any tap, whatever child view, opens that product's detail; pos indexes
	 * productResults.
	 */
	@Override
	public void onItemSelected(View v, int pos) {
		if (fragment.productMode) {
			String productId = fragment.productResults.get(pos).productId;
			((BaseFragmentActivity) fragment.getActivity()).startGoodDetailActivity(productId);
			return;
		}

		switch (v.getId()) {
		case R.id.user_logo:
		case R.id.user_info:
		case R.id.good_area:
			ProductGroup item;
			// searchType decides which list pos indexes: storeResults for a store search,
			// userResults for any other.
			if (fragment.searchType == SearchType.Search_store) {
				item = fragment.storeResults.get(pos);
			} else {
				item = fragment.userResults.get(pos);
			}
			String username = item.title;
			if (username != null) {
				// A count of zero opens the personal page, any other count the shop page.
				String pageName = item.count == 0 ? "other_person" : "other_shop";
				((BaseFragmentActivity) fragment.getActivity()).startOthersActivity(pageName, username);
			}
			break;
		case R.id.follow_navigation:
			if (!fragment.requireLogin()) {
				// The button's selected state is the current follow state; it flips before the
				// request so the button updates at once.
				boolean follow = v.isSelected();
				v.setSelected(!follow);
				TextView status = (TextView) v.findViewById(R.id.follow_navigation_text);
				ProductGroup group = null;
				HotUsersAdapter adapter = null;
				if (fragment.searchType == SearchType.Search_store) {
					group = fragment.storeResults.get(pos);
					adapter = fragment.storeAdapter;
				} else {
					group = fragment.userResults.get(pos);
					adapter = fragment.userAdapter;
				}
				// 调整粉丝数 follow=true 取消关注 否则 增加关注
				if (follow) {
					status.setText(R.string.attention);
					fragment.searchRequester.unfollowUser(group);
					// note holds "0" when not followed and "1" when followed.
					group.note = new String("0");
				} else {
					status.setText(R.string.following);
					fragment.searchRequester.followUser(group);
					group.note = new String("1");
				}
				group.category = SearchResultFragment.adjustCount(follow, group.category);
				// One redraw shows both the new note and the adjusted category.
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
