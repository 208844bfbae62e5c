package com.baidu.wuse.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.vslib.update.UpdateChecker;

/**
 * Positive button of the update dialog.
 */
final class AboutUpdateConfirmListener implements DialogInterface.OnClickListener {

    final AboutFragment fragment;

    final Context context;

    AboutUpdateConfirmListener(AboutFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface pDialog, int pWhich) {
        // Starts the library's update flow with a new AppUpdateInfo and the config from
        // UpdateDialogConfig.getInstance. It then closes the prompt.
        com.baidu.wuse.push.AppUpdateInfo appUpdateInfo = new com.baidu.wuse.push.AppUpdateInfo(context);
        com.baidu.wuse.push.UpdateDialogConfig dialogConfig = com.baidu.wuse.push.UpdateDialogConfig.getInstance(context);
        new UpdateChecker(context, appUpdateInfo, dialogConfig).startCheck();
        pDialog.dismiss();
    }
}
