/*
 * Routes clicks from the open-bind screen. The cancel button finishes the host activity, and the
 * open-bind button shows a confirm dialog with the openbindMsg text whose button clicks go to
 * OpenBindDialogListener. Any other view id is ignored.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * A listener when the click event.
 */
final class OpenBindClickListener implements View.OnClickListener {
  OpenBindClickListener(final OpenBindFragment fragment) {
    owner = fragment;
  }

  private final OpenBindFragment owner;

  @Override
  public final void onClick(final View v) {
    switch (v.getId()) {
      case R.id.cancel_button:
        owner.getActivity().finish();
        break;
      case R.id.openbind_button:
        BdDialogBuilder build = new BdDialogBuilder(owner.getActivity());
        build.setMessageWithConfirm(R.string.openbindMsg,
                new OpenBindDialogListener(owner));
        build.create().show();
        break;
      default:
        break;
    }
  }
}
