/*
 * Routes clicks on the description editor: tapping the background layout hides the keyboard, back
 * cancels and closes the activity, and the complete button returns the typed text.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

final class DescriptionClickListener implements View.OnClickListener {

    final PersonSettingDescriptionFragment owner;

    DescriptionClickListener(PersonSettingDescriptionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_description_detail_layout:
                owner.hideKeyboard();
                break;
            case R.id.setting_description_detail_back:
                owner.cancelAndFinish();
                break;
            case R.id.setting_description_complete_btn:
                owner.completeAndFinish();
                break;
            default:
                break;
        }
    }
}
