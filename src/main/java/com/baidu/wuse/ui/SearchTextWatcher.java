/*
 * Reacts to edits in the search box. Non-empty text shows the delete button and asks
 * CategoryManager for suggestions, which return as message 5 tagged with their query. Empty text
 * in a focused box hides the delete button and shows history when any has loaded.
 */
package com.baidu.wuse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            this.fragment.deleteButton.setVisibility(View.VISIBLE);
            // Each keystroke sends a request; case 5 drops replies whose query no longer matches
            // the box.
            fragment.suggestPresenter.requestSuggestions(editable.toString());
        } else if (fragment.searchEditBox.hasFocus()) {
            fragment.deleteButton.setVisibility(View.INVISIBLE);
            if (fragment.historyLoaded && fragment.historyList.size() > 0) {
                fragment.toggleHistory(true);
            }
        }

    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
