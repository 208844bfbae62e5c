/*
 * Turns a pull-to-refresh into a -10001 message posted to the fragment's handler after 300 ms, on
 * which the fragment resets its scroll mark and reloads.
 */
package com.baidu.wuse.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import android.widget.ListView;

final class FansRefreshListener implements OnRefreshListener<ListView>
{
    final FansListFragment fragment;

    FansRefreshListener(FansListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300L);
    }
}
