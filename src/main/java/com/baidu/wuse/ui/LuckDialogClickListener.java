/*
 * Handles the quit dialog's buttons. Any button id other than 2 ends the whole process through
 * System.exit(0); only id 2 reaches dismiss, which closes the dialog and keeps the app running.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

/**
 * quit dialog click listener
 */
final class LuckDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * HomeLuckActivity
     */
    final HomeLuckActivity activity;

    /**
     * 构造方法
     * @param activity Activity
     */
    LuckDialogClickListener(HomeLuckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 2) {
            System.exit(0);
        }
        dialog.dismiss();
    }
}
