/*
 * Requests newer notices, 12 at most when no anchor exists, and reports to the feed's reschedule
 * callback.
 */
package com.baidu.wuse.content;

final class NoticeRefreshTask implements Runnable {
    final NoticeFeed feed;

    NoticeRefreshTask(NoticeFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void run() {
        feed.loadNotices(Boolean.valueOf(true), 12, feed.rescheduleCallback);
    }
}
