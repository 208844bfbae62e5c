/*
 * Ends each notice refresh step: notifies listeners only if alerts arrived, then reposts the
 * refresh task to run 5000 ms later. Polling goes on after refused or empty loads too.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONMsgNotice._alerts;

import java.util.List;

final class NoticeRescheduleCallback implements NoticeLoadCallback {
    final NoticeFeed feed;

    NoticeRescheduleCallback(NoticeFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void onNoticesLoaded(List<_alerts> noticeItems, Boolean newer) {
        if (noticeItems != null && noticeItems.size() > 0) {
            feed.notifyListeners(newer);
        }

        this.feed.handler.removeCallbacks(feed.refreshTask);
        this.feed.handler.postDelayed(feed.refreshTask, 5000);
    }
}
