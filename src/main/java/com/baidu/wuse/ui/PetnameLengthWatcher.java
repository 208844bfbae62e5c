/*
 * Keeps the nickname text box at 30 characters or fewer by removing the character just before the
 * cursor, and shows a warning toast once per overflow.
 */
package com.baidu.wuse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * A watcher of the petname length.
 */
final class PetnameLengthWatcher implements TextWatcher {
  PetnameLengthWatcher(final PetnameFragment fragment) {
    owner = fragment;
    // Starts true so the first overflow shows the toast.
    limitToastShown = true;
  }

  private final PetnameFragment owner;

  private CharSequence lastText;
  private int selectionStart;
  private int selectionEnd;
  private boolean limitToastShown;

  @Override
  public final void onTextChanged(final CharSequence s, final int start,
      final int before, final int count) {
    lastText = s;
  }

  @Override
  public final void beforeTextChanged(final CharSequence s, final int start,
      final int count, final int after) {
  }

  @Override
  public final void afterTextChanged(final Editable editable) {
    selectionStart = owner.petnameEdit.getSelectionStart();
    selectionEnd = owner.petnameEdit.getSelectionEnd();
    // Example: typing a 31st character gives length 31, so the toast shows, the flag drops and
    // that character is removed. The deletion re-enters this watcher at length 30, which matches
    // neither branch, so the toast stays off until the text falls below 30.
    if (lastText.length() > 30) {
      if (limitToastShown) {
        Toast.makeText(owner.context, "你输入的字数已经超过了限制！",
            Toast.LENGTH_SHORT).show();
      }
      limitToastShown = false;
      editable.delete(selectionStart - 1, selectionEnd);
    } else if (lastText.length() < 30) {
      limitToastShown = true;
    }
  }
}
