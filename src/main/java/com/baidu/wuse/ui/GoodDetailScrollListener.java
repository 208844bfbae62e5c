/*
 * Scroll watcher for GoodDetailFragment's list that triggers its static loadMore near the end;
 * scroll state changes are ignored.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class GoodDetailScrollListener implements AbsListView.OnScrollListener {
	final GoodDetailFragment host;

	GoodDetailScrollListener(GoodDetailFragment goodDetailFragment) {
		host = goodDetailFragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Loads more items when the last visible item is the last or the
	 * second to last one of the list.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    int lastInScreen = firstVisibleItem + visibleItemCount;
	    // lastInScreen is one past the last visible index, so 8 + 2 = 10 means a 10-item list
	    // shows its end. total > 0 stops an empty list (0 == 0) from loading.
	    if ((totalItemCount > 0) && ((lastInScreen == totalItemCount-2) || (lastInScreen == totalItemCount))) {
	    	// With 10 items, lastInScreen 8 fires too while 9 does not; loadMore runs on every
	    	// onScroll call that lands on either value.
	    	GoodDetailFragment.loadMore(host);
	    }
	}
}
