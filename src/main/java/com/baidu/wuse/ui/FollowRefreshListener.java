/*
 * Turns a pull-to-refresh on the follow list into a -10001 message, which FollowFragment handles
 * by loading the feed again after 300 ms.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FollowFragment owner;

    FollowRefreshListener(FollowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.handler.sendEmptyMessageDelayed(-10001, 300L);
    }
}
