/*
 * Hides the placeholder hint while the description field is focused by parking it in the view's
 * tag, then restores it and hides the keyboard when focus leaves. A focus loss must follow a gain,
 * so that the tag already holds the hint.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.EditText;

final class DescriptionFocusListener implements View.OnFocusChangeListener {

    private final PersonSettingDescriptionFragment owner;

    DescriptionFocusListener(PersonSettingDescriptionFragment fragment) {
        this.owner = fragment;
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
