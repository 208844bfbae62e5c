/*
 * Tracks which collection editor has focus, setting the focusedEdit and maxLength that
 * NameLengthWatcher reads, and hides the hint while an editor is focused.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.EditText;

import com.baidu.wuse.R;

final class CollFocusListener implements View.OnFocusChangeListener {
	final AddCollFragment owner;
	/**
	 * 焦点改变监听器，通监听改变最大输入字数和提示是否可见
	 */
	
	CollFocusListener(AddCollFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		if (editText.getId() == R.id.addcoll_name_editbox) {
			owner.focusedEdit = owner.nameEdit;
			owner.maxLength = 20;
		} else if (editText.getId() == R.id.addcoll_description_editbox) {
			owner.focusedEdit = owner.descEdit;
			owner.maxLength = 100;
		}

		// On focus loss the hint is restored from the view's tag and the keyboard is hidden. The
		// tag is set only on focus gain, so a loss relies on an earlier gain.
		if (!hasFocus) {
			if (editText.getHint() != null) {
				// 恢复提示
				editText.setHint(editText.getTag().toString());
				owner.hideSoftInput();
			}
		} else {// 获得焦点
			if (editText.getHint() != null) {
				// 隐藏提示
				editText.setTag(editText.getHint().toString());
				editText.setHint("");
			}
		}
	}

}
