/*
 * Dialog button listener that starts the update checker with the app's update info and dialog
 * settings, then dismisses the dialog, whichever button was pressed.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.vslib.update.UpdateChecker;
import com.baidu.wuse.push.AppUpdateInfo;
import com.baidu.wuse.push.UpdateDialogConfig;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    UpdateConfirmListener(final MainActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUpdateInfo info = new AppUpdateInfo(context);
        UpdateDialogConfig config = UpdateDialogConfig.getInstance(context);
        // Each click builds a fresh checker from the context instead of reusing one.
        UpdateChecker checker = new UpdateChecker(context, info, config);
        checker.startCheck();
        dialog.dismiss();
    }

    final MainActivity activity;
}
