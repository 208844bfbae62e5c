/*
 * Relays a finished news load to NewsAdapter: redraws the list, then ends the pull-to-refresh
 * animation on the list view the adapter received in bind.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.protocol.data.JSONMsgNews;

import java.util.List;

final class NewsLoadCallback implements com.baidu.wuse.content.NewsLoadCallback {

    final NewsAdapter adapter;

    NewsLoadCallback(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNewsLoaded(List<JSONMsgNews._news> list, Boolean refresh) {
        adapter.notifyDataSetChanged();

        // Call onRefreshComplete when the list has been refreshed.
        adapter.listView.onRefreshComplete();
    }
}
