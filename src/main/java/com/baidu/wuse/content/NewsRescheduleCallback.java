/*
 * Ends each news refresh step: notifies listeners only when items arrived, then reposts the
 * refresh task, so polling continues after empty or refused loads.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONMsgNews._news;

import java.util.List;

final class NewsRescheduleCallback implements NewsLoadCallback {
    final NewsFeed feed;

    NewsRescheduleCallback(NewsFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void onNewsLoaded(List<_news> newsItems, Boolean newer) {
        if (newsItems != null && newsItems.size() > 0) {
            feed.notifyListeners(newer);
        }
        // next refresh in 5 to 10 seconds
        int waitTime = ((int) (Math.random() * 6.0d)) + 5;

        // For example, Math.random() of 0.42 gives (int) 2.52 + 5 = 7, a 7000 ms delay; removing
        // first leaves a single pending refresh.
        this.feed.handler.removeCallbacks(feed.refreshTask);
        this.feed.handler.postDelayed(feed.refreshTask, (long) (waitTime * 1000));

    }
}
