/*
 * Asks the discovery fragment to load more when the last visible position reaches the end of the
 * list or comes within twelve items of it.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class FeedScrollListener implements AbsListView.OnScrollListener {

	final DiscoveryFragment owner;

	FeedScrollListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int lastIndex = firstVisibleItem + visibleItemCount;
		// Exact equality is used here, so with 40 items, positions 28 and 40 trigger the load, and
		// an empty list never does.
		if (totalItemCount > 0
				&& (lastIndex == totalItemCount - 12 || lastIndex == totalItemCount)) {
			DiscoveryFragment.loadMore(owner);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
