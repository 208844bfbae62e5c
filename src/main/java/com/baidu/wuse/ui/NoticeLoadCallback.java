/*
 * Relays a finished notice load to NoticeAdapter: redraws the list, then ends the pull-to-refresh
 * animation on the list view the adapter received in bind.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.protocol.data.JSONMsgNotice;

import java.util.List;

final class NoticeLoadCallback implements com.baidu.wuse.content.NoticeLoadCallback {

    final NoticeAdapter adapter;

    NoticeLoadCallback(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNoticesLoaded(List<JSONMsgNotice._alerts> alerts, Boolean isLastPage) {
        adapter.notifyDataSetChanged();

        // Call onRefreshComplete when the list has been refreshed.
        adapter.listView.onRefreshComplete();
    }
}
