/*
 * One refresh step: requests up to 12 newer items and reports to the feed's reschedule callback.
 */
package com.baidu.wuse.content;

final class NewsRefreshTask implements Runnable {
    final NewsFeed feed;

    NewsRefreshTask(NewsFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void run() {
        feed.loadNews(Boolean.valueOf(true), 12, feed.rescheduleCallback);
    }
}
