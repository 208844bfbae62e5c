/*
 * Links the pull gesture on PersonFragment's list to its handler.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Pull-to-refresh posts the same reload message as resume and retry.
 */
final class PersonRefreshListener implements OnRefreshListener<ListView> {
    final PersonFragment fragment;

    PersonRefreshListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sent at once, without the 300 ms delay the search fragments' refresh listeners use.
        this.fragment.handler.sendEmptyMessage(-10001);
    }
}
