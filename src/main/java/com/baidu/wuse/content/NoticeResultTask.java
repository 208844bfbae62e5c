/*
 * Applies one notice reply on the feed's handler. It resets that direction's loading flag and
 * merges the alerts only if the reply's account is still current. After a newer load it saves the
 * newest time, and it always calls the request's callback.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.data.JSONMsgNotice;
import com.baidu.wuse.protocol.data.JSONMsgNotice._alerts;

import java.util.List;

final class NoticeResultTask implements Runnable {
    final NoticeResponseHandler request;
    final JSONMsgNotice notice;

    NoticeResultTask(NoticeResponseHandler request, JSONMsgNotice notice) {
        this.request = request;
        this.notice = notice;
    }

    @Override
    public final void run() {
        // Reset before any check, so a dropped or empty reply never blocks the next load in this
        // direction.
        if (request.newer) {
            request.feed.loadingNewer = false;
        } else {
            request.feed.loadingOlder = false;
        }

        List<_alerts> noticeItems = null;

        // results are dropped if the account changed while the request was running
        if (AccountManager.getInstance().getCurrentAccount() != null && request.userKey.equals(AccountManager.getInstance().getCurrentAccount().userId)) {
            if (!(this.notice == null || this.notice.alerts == null || this.notice.alerts.size() <= 0)) {
                noticeItems = this.notice.alerts;
                if (request.newer) {
                    request.feed.noticeItems.addAll(0, noticeItems);
                    // Item 0's time anchors the next newer load; for example, 2 alerts inserted
                    // ahead of 6 put the reply's first alert at index 0.
                    AccountManager.getInstance().setLastNoticeTime(request.feed.noticeItems.get(0).time);
                } else {
                    request.feed.noticeItems.addAll(noticeItems);
                }
            }
        }

        request.callback.onNoticesLoaded(noticeItems, request.newer);
    }
}
