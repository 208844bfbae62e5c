/*
 * Pull-to-refresh handler for the product detail list. A pull posts -10001 after 300 ms, so the
 * whole detail and its first products load again.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class GoodDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GoodDetailFragment fragment;

    GoodDetailRefreshListener(GoodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pRefreshView) {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300);
    }
}
