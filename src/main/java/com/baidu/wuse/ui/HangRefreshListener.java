/*
 * Turns a pull-to-refresh gesture into a delayed ENSURE_LOAD message on the fragment's handler. A
 * refresh therefore takes the same clear-and-search path as the first load.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * hang refresh listener
 */
final class HangRefreshListener
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * this Fragment
     */
    final HangFragment fragment;

    /**
     * 构造方法
     * @param fragment {@link com.baidu.wuse.ui.HangFragment}
     */
    HangRefreshListener(HangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.handler.sendEmptyMessageDelayed(HangFragment.ENSURE_LOAD, 300);
    }
}
