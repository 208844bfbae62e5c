/*
 * Enforces the description fragment's maxLength on its edit box. onTextChanged records the new
 * text, and afterTextChanged deletes the character before the cursor when that text is longer than
 * the limit.
 */
package com.baidu.wuse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 输入内容长度自动限制
 */
final class LengthLimitTextWatcher implements TextWatcher {

    final PersonSettingDescriptionFragment owner;
    private int selStart;
    private int selEnd;
    private CharSequence lastText;
    /**
     * True means the limit toast may be shown; it starts armed.
     */
    private boolean toastShown;

    LengthLimitTextWatcher(PersonSettingDescriptionFragment fragment) {
        owner = fragment;
        toastShown = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.selStart = owner.descriptionEdit.getSelectionStart();
        this.selEnd = owner.descriptionEdit.getSelectionEnd();
        if (owner.maxLength < lastText.length()) {
            // The toast fires once per overflow run. The flag is re-armed only when the length
            // falls below maxLength, so text exactly at the limit keeps it off. Example with
            // maxLength 20: typing a 21st character shows the toast and deletes range 20 to 21,
            // leaving 20 characters with the toast disarmed.
            if (toastShown) {
                Toast.makeText(owner.context, "你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
            }
            toastShown = false;
            s.delete(selStart - 1, selEnd);
        } else if (owner.maxLength > lastText.length()) {
            toastShown = true;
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
