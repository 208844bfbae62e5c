/*
 * Links the check's progress dialog to its CheckVersionTask: cancelling the dialog calls
 * cancel(true) on the task.
 */
package com.baidu.vslib.update;

import android.content.DialogInterface;

/**
 * Cancelling the "checking" progress dialog cancels the check task.
 */
final class CheckCancelListener implements DialogInterface.OnCancelListener {
    final CheckVersionTask task;

    CheckCancelListener(CheckVersionTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
