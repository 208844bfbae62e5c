/*
 * Pull-to-refresh handler for OtherShopFragment that posts message -10001 after 300 ms, which
 * resets the scroll threshold and reloads the shop from the start.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OtherShopFragment fragment;

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> view) {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300);
    }

    ShopRefreshListener(OtherShopFragment fragment) {
        this.fragment = fragment;
    }
}
