/*
 * Focus handler for SearchResultFragment's search box that parks the hint in the view's tag while
 * the box is focused.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.EditText;

/**
 * 获焦时隐藏提示文字并显示隐藏按钮，失焦时恢复
 */
final class SearchResultFocusListener implements View.OnFocusChangeListener {

	final SearchResultFragment fragment;

	SearchResultFocusListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Must be set on an EditText, since v is cast.
		EditText editBox = (EditText) v;
		if (!hasFocus) {
			String keyword = editBox.getTag().toString();
			editBox.setHint(keyword);
			// Blur also closes the keyboard and hides hideButton, undoing what focus showed.
			fragment.hideKeyboard();
			fragment.hideButton.setVisibility(View.GONE);
		} else {
			// The hint is kept in the tag while focused and restored from it on blur, so a blur
			// needs a prior focus to have set the tag.
			editBox.setTag(editBox.getHint().toString());
			editBox.setHint("");
			fragment.hideButton.setVisibility(View.VISIBLE);
		}
	}

}
