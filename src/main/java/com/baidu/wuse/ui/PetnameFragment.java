/*
 * Edits the nickname as a back-stack page inside PersonSettingFragment. owner must be set before
 * the view is created, because the text box is filled from owner.nickname in onCreateView and
 * again in onResume. Saving and cancelling both pop the back stack and hide the keyboard. Only a
 * save with a non-empty, changed name updates owner.nickname and asks owner.requestSender to send
 * it with code 24001.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;

/**
 * @Description 昵称
 */
public final class PetnameFragment extends BaseFragment {
  PersonSettingFragment owner;
  EditText petnameEdit;
  private RelativeLayout detailLayout;
  private TextWatcher textWatcher =
      new PetnameLengthWatcher(this);
  private View.OnClickListener clickListener =
      new PetnameClickListener(this);

  final void clearPetname() {
    petnameEdit.setText("");
  }

  @Override
  public final void handleMessage(final Message msg) {
  }

  public final void cancelEdit() {
    clearPetname();
    getFragmentManager().popBackStack();
    hideInput();
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    if (container == null) {
      return null;
    }

    if (contentView == null) {
      contentView = (ViewGroup) inflater
              .inflate(R.layout.person_setting_petname_layout, null);
      detailLayout = (RelativeLayout) contentView.findViewById(R.id.setting_petname_detail_layout);
      detailLayout.setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_petname_detail_back)
              .setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_petname_delete_btn)
              .setOnClickListener(clickListener);
      contentView.findViewById(R.id.petname_complete_btn).setOnClickListener(clickListener);
      petnameEdit = (EditText) contentView.findViewById(R.id.petname_editbox);

      petnameEdit.setText(owner.nickname);
      petnameEdit.addTextChangedListener(textWatcher);
      petnameEdit.setOnFocusChangeListener(new PetnameFocusListener(this));
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The view is cached across reopenings, so the text box is refilled here each time the page
    // shows, which replaces any leftover text.
    if (petnameEdit != null) {
      petnameEdit.setText(owner.nickname);
    }
  }

  public final void saveNickname() {
    // popBackStack is asynchronous, so the activity that hideInput uses is still available after
    // this call.
    getFragmentManager().popBackStack();
    hideInput();
    String name = petnameEdit.getText().toString();
    petnameEdit.setText("");
    if (!NullCheck.isNullOrEmpty(name)) {
      // Example: if the nickname is "Tom", typing "Tom" or leaving the box empty sends nothing,
      // while typing "Ann" sets owner.nickname to "Ann" and sends it.
      if (name != null && name.length() > 0 && !name.equals(owner.nickname)) {
        owner.nickname = name;
        owner.requestSender.updateUser(name, null, 24001);
      }
    }
  }

  public final void hideInput() {
    // Moving focus to the page layout makes the text box lose focus, which also runs the
    // hint-restoring branch of PetnameFocusListener.
    detailLayout.setFocusable(true);
    detailLayout.setFocusableInTouchMode(true);
    detailLayout.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(
          getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
  }
}
