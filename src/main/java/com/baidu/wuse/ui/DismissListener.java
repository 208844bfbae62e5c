/*
 * Dialog button listener that closes the clicked dialog whichever button was pressed, keeping a
 * MainActivity reference.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
