/*
 * Loads the next page of a collection when the list is scrolled near its end, asking the presenter
 * for the items after those already held.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class CollDetailScrollListener implements AbsListView.OnScrollListener {
    final CollDetailFragment fragment;

    CollDetailScrollListener(CollDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with first visible 8, 5 visible and 14 in total, pos is 13, which is at least
        // 12; if lastScrollPos is below 13, a load starts at offset collData.items.size().
        int pos = firstVisibleItem + visibleItemCount;
        if (visibleItemCount > 2 && pos >= (totalItemCount - 2) && pos > fragment.lastScrollPos) {
            fragment.collController.loadAlbums(fragment.collData.items.size());
            // Storing pos stops the same or a lower position from asking again until a reload
            // resets it.
            fragment.lastScrollPos = pos;
        }
    }
}
