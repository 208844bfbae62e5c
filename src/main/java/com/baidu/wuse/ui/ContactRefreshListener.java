/*
 * Pull-to-refresh handler for the contact list. A pull posts -10001 to the fragment's handler
 * after 300 ms, the same message that starts the first load.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ContactRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContactFriendsFragment fragment;

    ContactRefreshListener(ContactFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pRefreshView) {
        fragment.handler.sendEmptyMessageDelayed(-10001, 300);
    }

}
