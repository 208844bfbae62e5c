/*
 * Asks CollectUsersFragment for more rows as its list scrolls near the end.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final CollectUsersFragment fragment;

    LoadMoreScrollListener(CollectUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
            int pTotalItemCount) {
        // lastVisibleItem is one past the last visible row. For example, with 40 rows it triggers
        // at 28 or at 40; an empty list never triggers.
        int lastVisibleItem = pFirstVisibleItem + pVisibleItemCount;

        if (pTotalItemCount > 0 && (lastVisibleItem == pTotalItemCount - 12
                || lastVisibleItem == pTotalItemCount)) {
            fragment.loadMore();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView pView, int pScrollState) {
    }
}
