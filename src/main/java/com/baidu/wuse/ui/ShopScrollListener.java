/*
 * Requests the next product page for OtherShopFragment when the list nears its end.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class ShopScrollListener implements AbsListView.OnScrollListener {
    final OtherShopFragment fragment;

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int visibleLast = firstVisibleItem + visibleItemCount;
        // For example, first 10, 6 visible, 20 total: 16 >= 14 and 16 > 0, so it loads from offset
        // products.size() and sets the threshold to 16, which blocks repeats at that position.
        if (visibleItemCount > 4 && visibleLast >= totalItemCount - 6 && visibleLast > fragment.scrollThreshold) {
            fragment.requester.loadStoreInfoPage(fragment.shopUserId, fragment.shopData.products.size());
            fragment.scrollThreshold = visibleLast;
        }
    }

    ShopScrollListener(OtherShopFragment fragment) {
        this.fragment = fragment;
    }
}
