/*
 * On pull-to-refresh, posts message -10001 after a 300 ms delay; SearchResultFragment handles it
 * by repeating the current search.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchResultFragment owner;

    SearchResultRefreshListener(final SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	owner.handler
		.sendEmptyMessageDelayed(-10001, 300);
    }
}
