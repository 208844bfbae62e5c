/*
 * Scroll watcher for SearchCategoryResultFragment that asks its dataSource for the next page.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

/**
 * Loads the next page as the list nears its end.
 */
final class SearchCategoryResultScrollListener implements AbsListView.OnScrollListener {

    final SearchCategoryResultFragment owner;

    SearchCategoryResultScrollListener(SearchCategoryResultFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisible = visibleItemCount + firstVisibleItem;
        // This fires when the end is exactly 12 rows away or reached. With 30 rows, that is at 18
        // or 30. The offset is the current result count.
        if (totalItemCount > 0 && (lastVisible == totalItemCount - 12 || lastVisible == totalItemCount)) {
            // No furthest-position mark is kept, so each onScroll call that lands on one of the
            // two values calls loadMore again with the same offset.
            owner.dataSource.loadMore(owner.results.size());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
