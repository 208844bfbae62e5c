/*
 * Maps the nickname page's clicks to PetnameFragment. Tapping the page background hides the
 * keyboard, back cancels the edit, the complete button saves the nickname and the delete button
 * clears the text box. Other ids are ignored.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * A listener when the click event received.
 */
final class PetnameClickListener implements View.OnClickListener {
  PetnameClickListener(final PetnameFragment fragment) {
    owner = fragment;
  }

  private final PetnameFragment owner;

  @Override
  public final void onClick(final View v) {
    switch (v.getId()) {

      case R.id.setting_petname_detail_layout:
        owner.hideInput();
        break;
      case R.id.setting_petname_detail_back:
        owner.cancelEdit();
        break;
      case R.id.petname_complete_btn:
        owner.saveNickname();
        break;
      case R.id.setting_petname_delete_btn:
        owner.clearPetname();
        break;

      default:
        break;
    }
  }
}
