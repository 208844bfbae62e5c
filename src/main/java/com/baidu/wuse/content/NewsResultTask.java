/*
 * Applies one news reply on the feed's handler. It clears that direction's loading flag and merges
 * the items only if the reply's account is still current. After a newer load it saves the newest
 * time, and it always calls the request's callback.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.data.JSONMsgNews;
import com.baidu.wuse.protocol.data.JSONMsgNews._news;

import java.util.List;

final class NewsResultTask implements Runnable {
    final NewsResponseHandler request;
    final JSONMsgNews news;

    NewsResultTask(NewsResponseHandler request, JSONMsgNews news) {
        this.request = request;
        this.news = news;
    }

    @Override
    public final void run() {
        // Cleared before any check, so a dropped or empty reply never blocks the next load in this
        // direction.
        if (request.newer) {
            request.feed.loadingNewer = false;
        } else {
            request.feed.loadingOlder = false;
        }

        List<_news> newsItems = null;

        // results are dropped if the account changed while the request was running
        if (AccountManager.getInstance().getCurrentAccount() != null && request.userKey.equals(AccountManager.getInstance().getCurrentAccount().userId)) {
            if (!(this.news == null || this.news.news == null || this.news.news.size() <= 0)) {
                newsItems = this.news.news;
                if (request.newer) {
                    request.feed.newsItems.addAll(0, newsItems);
                    // Item 0's time becomes the anchor for the next newer load; for example, 3
                    // items inserted ahead of 10 put the reply's first item at index 0.
                    AccountManager.getInstance().setLastNewsTime(request.feed.newsItems.get(0).time);
                } else {
                    request.feed.newsItems.addAll(newsItems);
                }
            }
        }

        request.callback.onNewsLoaded(newsItems, request.newer);
    }
}
