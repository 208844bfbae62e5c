/*
 * Runs a two-field feedback form as a back-stack fragment. onCreateView builds the view once,
 * creates the presenter with this fragment's handler and wires the listeners. handleMessage reacts
 * to message codes 24005 and 24006. close pops the fragment and hides the keyboard, and both
 * fields are cleared on each resume.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.UserInfoPresenter;

/**
 * Feedback form with two fields, sent through UserInfoPresenter.sendFeedback.
 */
public final class PersonSettingFeedbackFragment extends BaseFragment {

    /**
     * Created together with the view in onCreateView; FeedbackClickListener reads it directly to
     * send.
     */
    UserInfoPresenter feedbackApi;
    EditText descriptionEdit;
    EditText nameEdit;
    private RelativeLayout detailLayout;
    private View.OnFocusChangeListener focusListener = new FeedbackFocusListener(
            this);
    private View.OnClickListener clickListener = new FeedbackClickListener(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24005:
                // Success pops the form first, then shows the feedbacksuc popup if the fragment is
                // still attached to an activity.
                close();
                if (getActivity() != null) {
                    new TimedPopupBuilder(getActivity())
                            .showSuccess(R.string.feedbacksuc);
                }
                break;
            case 24006:
                // Failure leaves the form and its text in place and only shows feedbackfail.
                if (getActivity() != null) {
                    new TimedPopupBuilder(getActivity())
                            .showFail(R.string.feedbackfail);
                }
                break;
        }
    }

    /**
     * Pops this fragment off the back stack, then hides the keyboard using the activity's window,
     * so it needs an attached activity.
     */
    public void close() {
        getFragmentManager().popBackStack();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (contentView == null) {
            feedbackApi = new UserInfoPresenter(context, handler);
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.person_setting_feedback_layout, null);
            detailLayout = (RelativeLayout) contentView
                    .findViewById(R.id.setting_feedback_detail_layout);
            detailLayout.setOnClickListener(clickListener);
            contentView.findViewById(R.id.setting_feedback_back)
                    .setOnClickListener(clickListener);
            contentView.findViewById(R.id.setting_feedback_send)
                    .setOnClickListener(clickListener);
            nameEdit = (EditText) contentView
                    .findViewById(R.id.feedback_editbox);
            descriptionEdit = (EditText) contentView
                    .findViewById(R.id.feedback_editbox_info);
            nameEdit.setOnFocusChangeListener(focusListener);
            descriptionEdit.setOnFocusChangeListener(focusListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both fields on every resume. The null checks cover a resume that happens before
        // the view exists.
        if (nameEdit != null) {
            nameEdit.setText("");
        }
        if (descriptionEdit != null) {
            descriptionEdit.setText("");
        }
    }

    /**
     * Only hides the soft keyboard. Unlike the other forms it does not move focus, so a focused
     * field keeps its blanked hint.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }

}
