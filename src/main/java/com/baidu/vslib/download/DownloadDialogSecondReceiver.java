/*
 * Receiver created by DownloadDialogSecond that, for broadcasts with the dialog's download id,
 * updates progress, closes the dialog or sets the bar's max by action.
 */
package com.baidu.vslib.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadDialogSecondReceiver extends BroadcastReceiver {
    final DownloadDialogSecond dialog;

    DownloadDialogSecondReceiver(DownloadDialogSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Dialog infos come only from nonzero ids, so a broadcast without the id extra, such as
        // media-mounted, matches nothing and is ignored.
        if (dialog.downloadInfo.id == intent.getIntExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", 0)) {
            if (intent.getAction().equals("com.baidu.vslib.wuse.download.download_dialog.update_dialog_progressbar"))
                dialog.updateProgress(intent.getIntExtra("com.baidu.vslib.wuse.download.intent_extra.rate", 0));
            else if (intent.getAction().equals("com.baidu.vslib.wuse.download.download_dialog.finish_dialog"))
                dialog.finishDownload();
            else if (intent.getAction().equals("com.baidu.vslib.wuse.download.download_dialog.set_file_size"))
                dialog.setProgressMax(intent.getIntExtra("com.baidu.vslib.wuse.download.intent_extra.file_size", 0));
        }
    }
}
