/*
 * Negative-button handler for the new-version dialog; it only dismisses the dialog, so no update
 * starts.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

    final AboutFragment fragment;

    UpdateCancelListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface pDialog, int pWhich) {
        pDialog.dismiss();
    }
}
