/*
 * Loads the next page of tag search results as the list nears its end. It asks the fragment's data
 * manager for more products or more users, by the type on screen. Scroll state changes are
 * ignored.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

/**
 * 滚动到底部自动加载更多
 */
final class TagSearchScrollListener implements AbsListView.OnScrollListener {

	final TagSearchFragment fragment;

	TagSearchScrollListener(TagSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int first, int cnt, int total) {
		// For example, first 20 and cnt 8 give 28, which equals 40 - 12 when total is 40, and so
		// trigger a load.
		final int lastVisiableItem = first + cnt;
		// Same trigger: the last visible row is exactly 12 from the end or at the end.
		if (total > 0
				&& (lastVisiableItem == (total - 12) || lastVisiableItem == total)) {
			if (fragment.currentType == null) {
				return;
			}
			// Pages only the type on screen, and only after a first page has arrived; a null type
			// means nothing has loaded yet.
			if (fragment.currentType.equals("0") && fragment.productList != null
					&& fragment.productList.size() > 0) {
				fragment.dataManager.loadMoreProducts();
			} else if (!fragment.currentType.equals("0") && fragment.userList != null
					&& fragment.userList.size() > 0) {
				fragment.dataManager.loadMoreUsers();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
