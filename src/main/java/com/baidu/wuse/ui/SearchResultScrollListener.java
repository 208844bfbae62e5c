/*
 * Scroll handler for the search results. It asks the fragment for the next page near the bottom
 * and brings back the inline tab header at the top.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动到底部自动加载更多
 */
final class SearchResultScrollListener implements AbsListView.OnScrollListener {

	final SearchResultFragment fragment;

	SearchResultScrollListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int first, int cnt, int total) {
		final int lastVisiableItem = first + cnt;
		// Loads more when first + cnt is 12 before the end or equals the end; for example, first
		// 30, cnt 8 and total 50 give 38, which is 50 - 12.
		if (total > 0 && (lastVisiableItem == (total - 12) || lastVisiableItem == total)) {
			fragment.loadMore();
		}
		if (fragment.headerTopView != null) {
			// Once the list is back at the top with the header not scrolled off, the inline tabs
			// show and the floating copy is removed from the content view.
			if (first == 0 && fragment.headerTopView.getTop() >= 0) {
				fragment.headerTopView.setVisibility(View.VISIBLE);
				if (fragment.floatingTopView.getParent() != null) {
					fragment.contentView.removeView(fragment.floatingTopView);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
