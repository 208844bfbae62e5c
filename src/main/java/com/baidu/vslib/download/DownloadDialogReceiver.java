/*
 * Receiver registered by DownloadDialog that routes progress, finish and file-size broadcasts to
 * the dialog, acting only when the broadcast's download id matches.
 */
package com.baidu.vslib.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadDialogReceiver extends BroadcastReceiver {
    final DownloadDialog dialog;

    DownloadDialogReceiver(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The dialog loads an info only under a nonzero id, so broadcasts lacking the extra, such
        // as the media-mounted action, fall through and are ignored.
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
