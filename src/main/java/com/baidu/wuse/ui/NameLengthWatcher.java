package com.baidu.wuse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class NameLengthWatcher implements TextWatcher {
	final AddCollFragment owner;
	
	private CharSequence lastText;
	private int editStart;
	private int editEnd;
	private boolean toastOn = true;
	/**
	 * 输入监听器，限制最大输入字数并控制完成按钮
	 */

	NameLengthWatcher(AddCollFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		editStart = owner.focusedEdit.getSelectionStart();
		editEnd = owner.focusedEdit.getSelectionEnd();
		// Only the name field, with its limit of 20, drives the complete button, which stays
		// enabled while the name is non-empty.
		if (owner.maxLength == 20) {
			owner.setCompleteEnabled(lastText.length() > 0);
		}

		// lastText was set in onTextChanged, which runs before this method. Over the limit, the
		// character before the cursor is removed; e.g. typing a 21st name character at position 21
		// deletes range 20–21. The toast shows once until the text drops below the limit.
		if (lastText.length() > owner.maxLength) {
			if (toastOn) {
				Toast.makeText(owner.context, "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
			}
			toastOn = false;
			s.delete(editStart - 1, editEnd);

		} else if (lastText.length() < owner.maxLength) {
			toastOn = true;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
