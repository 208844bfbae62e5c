/*
 * Handles a pull on the category list by posting the same delayed -10001 load that onFirstLoad
 * uses. The refresh indicator stops in handleMessage case 1 or 2.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchFragment fragment;

    SearchRefreshListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300L);
    }
}
