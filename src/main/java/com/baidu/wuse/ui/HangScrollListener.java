/*
 * Watches list scrolling to request further product pages. It also restores the in-list header
 * once the list is back at its top, removing the floating copy the touch listener may have added.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * scroll listener
 */
final class HangScrollListener implements AbsListView.OnScrollListener {
    /**
     * this Fragment
     */
    final HangFragment fragment;

    /**
     * 构造方法
     * @param fragment {@link com.baidu.wuse.ui.HangFragment}
     */
    HangScrollListener(HangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0) {
            // totalItemCount counts the header and footer rows too. With 40 rows, a load starts
            // when the last visible row reaches 28 or 40, for example 20 first plus 8 visible,
            // using items.size() as the offset.
            if (lastItem == (totalItemCount - 12) ||
                    lastItem == totalItemCount) {
                fragment.feedLoader.loadPage(fragment.items.size(), fragment.userId);
            }
        }

        // At the top with the header's top at or below the list edge, the real header is fully
        // back, so it is made visible and any floating copy is detached.
        if (fragment.headerView != null &&
                firstVisibleItem == 0 &&
                fragment.headerView.getTop() >= 0
                ) {
            fragment.headerView.setVisibility(View.VISIBLE);
            if (fragment.floatingView.getParent() != null) {
                fragment.contentView.removeView(fragment.floatingView);
            }
        }
    }
}
