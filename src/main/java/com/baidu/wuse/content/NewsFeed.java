/*
 * Keeps the signed-in user's news items and polls for newer ones on the application handler.
 * Adding the first listener runs NewsRefreshTask, which calls loadNews. The reply passes through
 * NewsResponseHandler to NewsResultTask, which merges the items and calls NewsRescheduleCallback
 * to notify listeners and post the next refresh. Two loading flags allow one fetch per direction
 * at a time, and NewsLogoutListener empties the list once nobody is logged in.
 */
package com.baidu.wuse.content;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONMsgNews._news;
import com.baidu.wuse.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class NewsFeed {

    static NewsFeed instance = null;
    /**
     * Newer pages are inserted at index 0 and older pages are appended, so index 0 is the newest
     * end and the last index the oldest.
     */
    List<_news> newsItems;
    NewsRefreshTask refreshTask;
    NewsRescheduleCallback rescheduleCallback;
    Handler handler;

    private HashSet<NewsListener> listeners;
    private LoginStateListener logoutListener;

    /**
     * Each flag is set while a fetch in its direction is pending, and is cleared by NewsResultTask
     * or by the early exit in loadNews.
     */
    Boolean loadingNewer = Boolean.valueOf(false);
    Boolean loadingOlder = Boolean.valueOf(false);

    /** One feed per application: a new application gets a new feed, listening to its account. */
    public static NewsFeed getInstance() {
        if (instance == null || instance.handler != WuSeApplication.getInstance().getHandler()) {
            instance = new NewsFeed();
        }
        return instance;
    }

    private NewsFeed() {
        this.newsItems = new ArrayList<_news>();
        this.refreshTask = new NewsRefreshTask(this);
        this.rescheduleCallback = new NewsRescheduleCallback(this);
        this.listeners = new HashSet<NewsListener>();
        this.logoutListener = new NewsLogoutListener(this);

        AccountManager.getInstance().addListener(this.logoutListener);
        this.handler = WuSeApplication.getInstance().getHandler();
    }

    private int getNewsCount() {
        return newsItems.size();
    }

    /**
     * Only the listener that brings the set to one starts a load; adding the same listener again
     * leaves the size unchanged.
     */
    public final void addListener(NewsListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            refreshTask.run();
        }
    }

    public final void removeListener(NewsListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners(Boolean newer) {
        for (NewsListener listener : listeners) {
            listener.onNewsChanged(newer);
        }
    }

    /**
     * A load is refused when one is already pending in that direction, nobody listens, or nobody
     * is logged in; the refusal calls back with null items and newer false. A null callback
     * returns without touching the flags.
     */
    public final void loadNews(Boolean newer, int count, NewsLoadCallback callback) {
        if (callback == null) {
            return;
        }

        if (newer && loadingNewer == Boolean.valueOf(true)) {
            callback.onNewsLoaded(null, false);
            return;
        }

        if (newer) {
            if (loadingNewer == Boolean.valueOf(true)) {
                callback.onNewsLoaded(null, false);
                return;
            } else {
                loadingNewer = Boolean.valueOf(true);
            }
        } else {
            if (loadingOlder == Boolean.valueOf(true)) {
                callback.onNewsLoaded(null, false);
                return;
            } else {
                loadingOlder = Boolean.valueOf(true);
            }
        }

        // The flag set above is cleared again here, or every later load in this direction would be
        // refused.
        if (listeners.size() <= 0 || !AccountManager.getInstance().isLoggedIn()) {
            if (newer) {
                loadingNewer = Boolean.valueOf(false);
            } else {
                loadingOlder = Boolean.valueOf(false);
            }
            callback.onNewsLoaded(null, false);
            return;
        }

        Context appContext = WuSeApplication.getInstance().getApplicationContext();
        String userKey = AccountManager.getInstance().getCurrentAccount().userId;
        NewsResponseHandler responseHandler = new NewsResponseHandler(this, newer, userKey, callback);
        Boolean needAsyncFetch = false;

        // Example: with three items and no saved lastNewsTime, a newer load anchors on item 0's
        // time and an older load on item 2's.
        if (newer) {
            if (!StringUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().lastNewsTime)) {
                ProtocolClient.getInstance().fetchNews(appContext, userKey, AccountManager.getInstance().getCurrentAccount().lastNewsTime, newer, count, responseHandler);
                needAsyncFetch = true;
            } else if (getNewsCount() > 0) {
                ProtocolClient.getInstance().fetchNews(appContext, userKey, newsItems.get(0).time, newer, count, responseHandler);
                needAsyncFetch = true;
            }
        } else if (getNewsCount() > 0) {
            ProtocolClient.getInstance().fetchNews(appContext, userKey, newsItems.get(getNewsCount() - 1).time, newer, count, responseHandler);
            needAsyncFetch = true;
        }
        
        // No anchor exists when the list is empty and no time is saved, so the latest count items
        // are fetched in either direction.
        if (!needAsyncFetch) {
            ProtocolClient.getInstance().fetchNewsLatest(appContext, userKey, count, responseHandler);
        }
    }

    public final List<_news> getNews() {
        return this.newsItems;
    }
}
