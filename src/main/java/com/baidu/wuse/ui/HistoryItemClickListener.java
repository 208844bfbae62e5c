/*
 * Opens the result screen for a tapped row of the shared adapter, which may be a history keyword
 * or a suggestion. It does not call addToHistory; keywords come back through onActivityResult.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class HistoryItemClickListener implements ItemSelectListener {
    final SearchFragment fragment;

    HistoryItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemSelected(View view, int position) {
        String keyword = fragment.historyAdapter.getKeyword(position);
        fragment.openSearchResult(keyword);
    }
}
