/*
 * Switches the screen into search mode when the edit box gains focus and back out when it loses
 * focus. The hint is parked in the view's tag while focused, and a stats event is logged on each
 * focus gain.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        if (!hasFocus) {
            // The hint comes back from the tag stored on focus gain, so focus must have been
            // gained before it is lost.
            editText.setHint(editText.getTag().toString());
            fragment.hideKeyboard();
            fragment.hideView.setVisibility(View.GONE);
        } else {
            StatService.onEvent(fragment.getActivity(), "search_editbox_click", "搜索编辑框点击事件", 1);
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
            fragment.hideView.setVisibility(View.GONE);
            // Typed text shows suggestions. Otherwise loaded, non-empty history is shown. With
            // neither, the overlay is shown, and tapping it clears focus.
            if (editText.getText().length() > 0) {
                fragment.showSuggestions();
            } else if (fragment.historyLoaded && fragment.historyList.size() > 0) {
                fragment.toggleHistory(true);
            } else {
                fragment.hideView.setVisibility(View.VISIBLE);
            }
        }
    }
}
