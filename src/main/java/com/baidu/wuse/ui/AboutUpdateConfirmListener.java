/*
 * Click handler for the update dialog's positive button that hands the rest of the update to an
 * UpdateChecker instance.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.vslib.update.UpdateChecker;
import com.baidu.wuse.push.AppUpdateInfo;
import com.baidu.wuse.push.UpdateDialogConfig;

/**
 * Positive button of the update dialog.
 */
final class AboutUpdateConfirmListener implements DialogInterface.OnClickListener {

    final AboutFragment fragment;

    final Context context;

    /**
     * Both values come from the creator; context is reused for the update info, the dialog config
     * and the checker.
     */
    AboutUpdateConfirmListener(AboutFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface pDialog, int pWhich) {
        // Starts the library's update flow with a new AppUpdateInfo and the config from
        // UpdateDialogConfig.getInstance. It then closes the prompt.
        AppUpdateInfo appUpdateInfo = new AppUpdateInfo(context);
        UpdateDialogConfig dialogConfig = UpdateDialogConfig.getInstance(context);
        // startCheck runs on an instance built here, unlike the static checkVersion used by
        // AboutUpdateCheckThread.
        new UpdateChecker(context, appUpdateInfo, dialogConfig).startCheck();
        pDialog.dismiss();
    }
}
