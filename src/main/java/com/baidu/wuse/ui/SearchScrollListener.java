package com.baidu.wuse.ui;

import android.widget.AbsListView;

/**
 * 滚动到底部自动加载更多
 */
final class SearchScrollListener implements AbsListView.OnScrollListener {

	final SearchCategoryFragment2 fragment;

	SearchScrollListener(SearchCategoryFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int first, int cnt, int total) {
		final int lastVisiableItem = first + cnt;
		// Same trigger: the last visible row is exactly 12 from the end or at the end.
		if (total > 0
				&& (lastVisiableItem == (total - 12) || lastVisiableItem == total)) {
			if (fragment.currentType == null) {
				return;
			}
			// Pages only the type on screen, and only after a first page has arrived; a null type
			// means nothing has loaded yet.
			if (fragment.currentType.equals("0") && fragment.shopList != null
					&& fragment.shopList.size() > 0) {
				fragment.dataManager.loadMoreProducts();
			} else if (!fragment.currentType.equals("0") && fragment.goodsList != null
					&& fragment.goodsList.size() > 0) {
				fragment.dataManager.loadMoreUsers();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
