/*
 * Handles taps on the four views SearchFragment registers it on: hideView, the delete button, the
 * cancel button and the go-back button. The default branch catches the go-back button and leaves
 * history or suggestion mode.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

final class SearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_view:
                // Clearing focus runs SearchFocusListener, which hides the keyboard and this
                // overlay.
                fragment.searchEditBox.clearFocus();
                break;
            case R.id.search_delete_btn:
                // Empty text makes SearchTextWatcher show history if the box is already focused;
                // otherwise requestFocus reaches the focus listener, which shows history or the
                // overlay.
                fragment.searchEditBox.setText("");
                fragment.searchEditBox.requestFocus();
                fragment.deleteButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.search_cancel_btn:
                String keyword = fragment.searchEditBox.getText().toString();
                // With text, this runs the same steps as Enter in SearchKeyListener. With empty
                // text, nothing happens.
                if (keyword != null && keyword.length() > 0) {
                    fragment.hideKeyboard();
                    fragment.hideView.setVisibility(View.GONE);
                    fragment.addToHistory(keyword);
                    fragment.openSearchResult(keyword);
                }
                break;
				default:
					fragment.toggleHistory(false);
            	
        }

    }
}
