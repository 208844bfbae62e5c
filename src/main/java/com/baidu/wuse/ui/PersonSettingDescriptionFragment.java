/*
 * Edits one text value, a collection name or description, and hands it back to the calling
 * activity. setEditInfo must run before the view is created, because onCreateView picks the title,
 * hint and length limit from key and prefills value. LengthLimitTextWatcher trims input past
 * maxLength, DescriptionFocusListener swaps the hint on focus, and DescriptionClickListener calls
 * cancelAndFinish, completeAndFinish or hideKeyboard.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;

public final class PersonSettingDescriptionFragment extends BaseFragment {

    /**
     * Read by LengthLimitTextWatcher. It is set to 20 or 100 depending on key, and stays 0 for any
     * other key.
     */
    int maxLength = 0;
    EditText descriptionEdit;
    private String value;
    private String key;
    private ImageView backView;
    private TextView titleText;
    private TextView completeButton;
    private RelativeLayout detailLayout;
    private TextWatcher textWatcher = new LengthLimitTextWatcher(this);
    private View.OnClickListener clickListener = new DescriptionClickListener(
            this);

    @Override
    public void handleMessage(Message msg) {
    }

    public void setEditInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Ends the activity with RESULT_CANCELED and no data.
     */
    public void cancelAndFinish() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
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
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.person_setting_description_layout, null);
            backView = (ImageView) contentView
                    .findViewById(R.id.setting_description_detail_back);
            completeButton = (TextView) contentView
                    .findViewById(R.id.setting_description_complete_btn);
            detailLayout = (RelativeLayout) contentView
                    .findViewById(R.id.setting_description_detail_layout);
            descriptionEdit = (EditText) contentView
                    .findViewById(R.id.description_editbox);
            // The watcher is attached before the prefill below, so setText of the initial value
            // also passes through it.
            descriptionEdit.addTextChangedListener(textWatcher);
            descriptionEdit.setOnFocusChangeListener(new DescriptionFocusListener(this));
            titleText = (TextView) contentView
                    .findViewById(R.id.setting_description_title_text);
            // Key "coll_name" allows 20 characters and "coll_desc" allows 100. The hint set here
            // is what the focus listener later parks in the tag.
            if("coll_name".equals(key)) {
                titleText.setText("专辑名称");
                descriptionEdit.setHint("专辑名称");
                maxLength = 20;
            } else if ("coll_desc".equals(key)) {
                titleText.setText("专辑描述");
                descriptionEdit.setHint("专辑描述");
                maxLength = 100;
            }
            // A null or empty value leaves the field blank, so the hint shows.
            final boolean hasDescription = (value != null) && (!NullCheck.isNullOrEmpty(value));
            if (hasDescription) {
                descriptionEdit.setText(value);
            }
            backView.setOnClickListener(clickListener);
            completeButton.setOnClickListener(clickListener);
            detailLayout.setOnClickListener(clickListener);
            contentView.findViewById(R.id.setting_description_detail_back)
                    .setOnClickListener(clickListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hides the keyboard, then returns the text under the "name" extra with RESULT_OK, whichever
     * key was edited.
     */
    public void completeAndFinish() {
        hideKeyboard();
        String description = descriptionEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("name", description);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void hideKeyboard() {
        // Moving focus onto the layout pulls it off the edit box, whose focus listener then
        // restores the hint.
        detailLayout.setFocusable(true);
        detailLayout.setFocusableInTouchMode(true);
        detailLayout.requestFocus();
        View view = getActivity().getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
