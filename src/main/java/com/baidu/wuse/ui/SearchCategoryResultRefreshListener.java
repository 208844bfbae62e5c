/*
 * Links the pull gesture on the search list to the fragment's handler.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh reruns the search with the same delayed message as the first load.
 */
final class SearchCategoryResultRefreshListener implements
    PullToRefreshBase.OnRefreshListener<ListView> {

    final SearchCategoryResultFragment owner;

    SearchCategoryResultRefreshListener(SearchCategoryResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) { 
        // The reply arrives as code 1, which replaces results and ends the pull indicator.
        owner.handler.sendEmptyMessageDelayed(-10001, 300L);
    }
}
