/*
 * Requests more notices as the list nears its end, throttled through the lastRequestTime it shares
 * with NoticeRefreshListener.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

import java.util.Calendar;

final class NoticeScrollListener implements AbsListView.OnScrollListener {

    final NoticeFragment owner;

    NoticeScrollListener(NoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires when the last visible position equals the total or is two short of it: with total
        // 20, first 12 and visible 6 give 18, which loads.
        int index = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0 && (index == totalItemCount - 2 || index == totalItemCount)) {
            // Ignore requests less than 500 ms apart
            long now = Calendar.getInstance().getTimeInMillis();
            // Only an accepted load moves the timestamp.
            boolean allow = owner.lastRequestTime == 0 || (now - owner.lastRequestTime > 500);
            if (allow)
                owner.lastRequestTime = now;
            if (allow)
                owner.adapter.loadMore();
        }
    }
}
