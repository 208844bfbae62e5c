/*
 * Shared by both feedback fields: gaining focus moves the hint into the field's tag and blanks it,
 * and losing focus puts it back from the tag and hides the keyboard.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.EditText;

final class FeedbackFocusListener implements View.OnFocusChangeListener {

    final PersonSettingFeedbackFragment owner;

    FeedbackFocusListener(PersonSettingFeedbackFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (!hasFocus) {
            editText.setHint(editText.getTag().toString());
            owner.hideKeyboard();
        } else {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        }
    }
}
