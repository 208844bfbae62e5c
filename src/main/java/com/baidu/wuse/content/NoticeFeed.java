/*
 * Keeps the signed-in user's notices and polls for newer ones on the application handler. The
 * first listener to register runs NoticeRefreshTask, which calls loadNotices.
 * NoticeResponseHandler posts the reply as a NoticeResultTask, which merges the alerts and calls
 * NoticeRescheduleCallback to notify listeners and repost the refresh five seconds later. Separate
 * loading flags allow one fetch per direction at a time, and NoticeLogoutListener empties the list
 * once nobody is logged in.
 */
package com.baidu.wuse.content;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONMsgNotice._alerts;
import com.baidu.wuse.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class NoticeFeed {

    static NoticeFeed instance = null;
    /**
     * Newer alerts are inserted at index 0 and older ones are appended, so the first and last
     * items bound the loaded range.
     */
    List<_alerts> noticeItems;
    NoticeRefreshTask refreshTask;
    NoticeRescheduleCallback rescheduleCallback;
    Handler handler;

    private HashSet<NoticeListener> listeners;
    private LoginStateListener logoutListener;

    /**
     * True while a fetch in that direction is pending; NoticeResultTask clears it on reply, and
     * loadNotices clears it when it bails out.
     */
    Boolean loadingNewer = Boolean.valueOf(false);
    Boolean loadingOlder = Boolean.valueOf(false);

    /** One feed per application: a new application gets a new feed, listening to its account. */
    public static NoticeFeed getInstance() {
        if (instance == null || instance.handler != WuSeApplication.getInstance().getHandler()) {
            instance = new NoticeFeed();
        }
        return instance;
    }

    private NoticeFeed() {
        this.noticeItems = new ArrayList<_alerts>();
        this.refreshTask = new NoticeRefreshTask(this);
        this.rescheduleCallback = new NoticeRescheduleCallback(this);
        this.listeners = new HashSet<NoticeListener>();
        this.logoutListener = new NoticeLogoutListener(this);

        AccountManager.getInstance().addListener(this.logoutListener);
        this.handler = WuSeApplication.getInstance().getHandler();
    }

    private int getNoticeCount() {
        return noticeItems.size();
    }

    /**
     * Only the listener that brings the set to one starts loading; adding the same listener twice
     * keeps the size at one.
     */
    public final void addListener(NoticeListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            refreshTask.run();
        }
    }

    public final void removeListener(NoticeListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners(Boolean newer) {
        for (NoticeListener listener : listeners) {
            listener.onNoticesChanged(newer);
        }
    }

    /**
     * Loads are refused when one is pending in that direction, no listener is registered, or no
     * user is logged in; a refusal calls back with null notices and newer false. A null callback
     * does nothing.
     */
    public final void loadNotices(Boolean newer, int count, NoticeLoadCallback callback) {
        if (callback == null) {
            return;
        }

        if (newer && loadingNewer == Boolean.valueOf(true)) {
            callback.onNoticesLoaded(null, false);
            return;
        }

        if (newer) {
            if (loadingNewer == Boolean.valueOf(true)) {
                callback.onNoticesLoaded(null, false);
                return;
            } else {
                loadingNewer = Boolean.valueOf(true);
            }
        } else {
            if (loadingOlder == Boolean.valueOf(true)) {
                callback.onNoticesLoaded(null, false);
                return;
            } else {
                loadingOlder = Boolean.valueOf(true);
            }
        }

        // The flag just set must be reset here, or this direction would stay blocked for good.
        if (listeners.size() <= 0 || !AccountManager.getInstance().isLoggedIn()) {
            if (newer) {
                loadingNewer = Boolean.valueOf(false);
            } else {
                loadingOlder = Boolean.valueOf(false);
            }
            callback.onNoticesLoaded(null, false);
            return;
        }

        Context appContext = WuSeApplication.getInstance().getApplicationContext();
        String userKey = AccountManager.getInstance().getCurrentAccount().userId;
        NoticeResponseHandler responseHandler = new NoticeResponseHandler(this, newer, userKey, callback);
        Boolean needAsyncFetch = false;

        // The anchored notice fetch takes no count; only the latest fetch below is limited by
        // count. Example: with five alerts, an older load anchors on item 4's time.
        if (newer) {
            if (!StringUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().lastNoticeTime)) {
                ProtocolClient.getInstance().fetchNotices(appContext, userKey, AccountManager.getInstance().getCurrentAccount().lastNoticeTime, newer, responseHandler);
                needAsyncFetch = true;
            } else if (getNoticeCount() > 0) {
                ProtocolClient.getInstance().fetchNotices(appContext, userKey, noticeItems.get(0).time, newer, responseHandler);
                needAsyncFetch = true;
            }
        } else if (getNoticeCount() > 0) {
            ProtocolClient.getInstance().fetchNotices(appContext, userKey, noticeItems.get(getNoticeCount() - 1).time, newer, responseHandler);
            needAsyncFetch = true;
        }

        // With an empty list and no saved lastNoticeTime there is no anchor, so the latest count
        // alerts are requested.
        if (!needAsyncFetch) {
            ProtocolClient.getInstance().fetchNoticesLatest(appContext, userKey, count, responseHandler);
        }
    }

    public final List<_alerts> getNotices() {
        return this.noticeItems;
    }
}
