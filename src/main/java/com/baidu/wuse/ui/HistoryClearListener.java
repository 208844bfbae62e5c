/*
 * Empties both the stored history and its displayed copy when the history footer's title is
 * tapped. It then hides the footer and sets historyDirty, so onDestroy deletes the saved file.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class HistoryClearListener implements View.OnClickListener {
    final SearchFragment fragment;

    HistoryClearListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.searchHistory.clear();
        fragment.historyDirty = true;
        fragment.historyList.clear();
        fragment.historyFooter.setVisibility(View.GONE);
        fragment.historyAdapter.notifyDataSetChanged();
    }
}
