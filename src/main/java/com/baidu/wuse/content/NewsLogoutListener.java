/*
 * NewsFeed registers this with the account manager. On any login-state change it empties a
 * non-empty news list if nobody is logged in, then notifies listeners with newer false.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;

final class NewsLogoutListener implements LoginStateListener {
    final NewsFeed feed;

    NewsLogoutListener(NewsFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void onStateChanged() {

        if (feed.newsItems.size() > 0 && !AccountManager.getInstance().isLoggedIn()) {
            feed.newsItems.clear();
            feed.notifyListeners(Boolean.valueOf(false));
        }

    }
}
