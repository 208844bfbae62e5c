/*
 * Starts a search when Enter is pressed in the edit box. It runs the same steps as the cancel
 * button in SearchClickListener: hide the keyboard and overlay, record the keyword, then open the
 * result screen.
 */
package com.baidu.wuse.ui;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Every Enter down is consumed, even with empty text, and
        // only non-empty text is searched.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyword = fragment.searchEditBox.getText().toString();
            if (keyword != null && keyword.length() > 0) {
                fragment.hideKeyboard();
                fragment.hideView.setVisibility(View.GONE);
                // Recording comes before opening, so the keyword is at the front of history even
                // if the result screen returns nothing.
                fragment.addToHistory(keyword);
                fragment.openSearchResult(keyword);
            }

            return true;
        } else {
            return false;
        }
    }
}
