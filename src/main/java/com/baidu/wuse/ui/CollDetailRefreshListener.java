/*
 * Makes a pull-to-refresh on the collection list post the fragment's -10001 message after 300 ms,
 * so a refresh runs the same reload as the first load.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CollDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollDetailFragment fragment;

    CollDetailRefreshListener(CollDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300L);
    }
}
