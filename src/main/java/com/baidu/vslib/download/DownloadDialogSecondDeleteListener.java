/*
 * Stop-button handler for DownloadDialogSecond: sets the task's stop flag, then finishes the
 * dialog so onStop leaves the notification hidden.
 */
package com.baidu.vslib.download;

import android.view.View;

final class DownloadDialogSecondDeleteListener implements View.OnClickListener {
    final DownloadDialogSecond dialog;

    DownloadDialogSecondDeleteListener(DownloadDialogSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.downloadInfo.task.stopRequested = true;
        dialog.finishDownload();
    }
}
