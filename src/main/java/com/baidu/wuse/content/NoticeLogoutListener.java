/*
 * NoticeFeed registers this with the account manager. On any login-state change it clears a
 * non-empty notice list if nobody is logged in, then notifies listeners with newer false.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;

final class NoticeLogoutListener implements LoginStateListener {
    final NoticeFeed feed;

    NoticeLogoutListener(NoticeFeed feed) {
        this.feed = feed;
    }

    @Override
    public final void onStateChanged() {

        if (feed.noticeItems.size() > 0 && !AccountManager.getInstance().isLoggedIn()) {
            feed.noticeItems.clear();
            feed.notifyListeners(Boolean.valueOf(false));
        }

    }
}
