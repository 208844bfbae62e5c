/*
 * Closes the open-bind confirm dialog on any button press and takes no other action.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

/**
 * A listener when the event received.
 */
final class OpenBindDialogListener implements DialogInterface.OnClickListener {
  OpenBindDialogListener(final OpenBindFragment fragment) {
    owner = fragment;
  }

  private final OpenBindFragment owner;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
  }
}
