/*
 * Handles the feedback form's controls: the background hides the keyboard, back closes the form,
 * and send checks the input and submits it.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;

final class FeedbackClickListener implements View.OnClickListener {

    final PersonSettingFeedbackFragment owner;

    FeedbackClickListener(PersonSettingFeedbackFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_feedback_detail_layout:
                owner.hideKeyboard();
                break;
            case R.id.setting_feedback_back:
                owner.close();
                break;
            case R.id.setting_feedback_send: {
                String name = owner.nameEdit.getText().toString();
                String description = owner.descriptionEdit.getText().toString();
                if (name != null) {
                    // Only the first field is required. When it is empty, the feedbackempty string
                    // shows in a timed popup and nothing is sent; the second field may be empty.
                    if (NullCheck.isNullOrEmpty(name)) {
                        if (owner.getActivity() != null) {
                            new TimedPopupBuilder(owner.getActivity())
                                    .showSuccess(R.string.feedbackempty);
                        }
                    } else {
                        // The presenter was built with the fragment's handler, whose 24005 and
                        // 24006 branches close the form or report the failure.
                        owner.feedbackApi.sendFeedback(name, description);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
