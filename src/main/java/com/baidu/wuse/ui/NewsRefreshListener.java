package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Calendar;

/**
 * Handles a pull gesture. Pulls and scroll-triggered loads share one timestamp, so together they
 * are limited to one request per 500 ms.
 */
final class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final NewsFragment owner;

    NewsRefreshListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean allow = false;
        if (owner.adapter != null) {
            // Ignore requests less than 500 ms apart
            long now = Calendar.getInstance().getTimeInMillis();
            // Only an accepted pull moves the timestamp. Pulls at 0, 300 and 600 ms: the first
            // and the last pass, the second is dropped.
            allow = owner.lastRequestTime == 0 || (now - owner.lastRequestTime > 500);
            if (allow)
                owner.lastRequestTime = now;
        }

        // A rejected pull must still call onRefreshComplete, or the refresh indicator keeps
        // spinning.
        if (allow)
            owner.adapter.refresh();
        else
            owner.pullRefreshView.onRefreshComplete();
    }
}
