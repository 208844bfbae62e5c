/*
 * While the nickname box has focus, its hint is kept in the view's tag and blanked. On losing
 * focus the hint is restored from the tag and the keyboard is hidden, which relies on focus having
 * been gained first.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.EditText;

/**
 * A listener when the focus change.
 */
final class PetnameFocusListener implements View.OnFocusChangeListener {
  PetnameFocusListener(final PetnameFragment fragment) {
    owner = fragment;
  }

  private final PetnameFragment owner;

  @Override
  public final void onFocusChange(final View v, final boolean hasFocus) {
    EditText txtSearch = (EditText) v;
    if (!hasFocus) {
      txtSearch.setHint(txtSearch.getTag().toString());
      owner.hideInput();
    } else {
      txtSearch.setTag(txtSearch.getHint().toString());
      txtSearch.setHint("");
    }
  }
}
