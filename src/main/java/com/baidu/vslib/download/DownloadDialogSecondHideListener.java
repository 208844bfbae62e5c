/*
 * Hide-button handler for DownloadDialogSecond that hands the running download over to the
 * status-bar notification before closing the dialog.
 */
package com.baidu.vslib.download;

import android.view.View;

/**
 * Hide button: publishes the current percent to the notification, then closes. finishDownload
 * stops onStop repeating that.
 */
final class DownloadDialogSecondHideListener implements View.OnClickListener {
    final DownloadDialogSecond dialog;

    DownloadDialogSecondHideListener(DownloadDialogSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.downloadManager.showNotification(dialog.downloadInfo);
        // The percent comes from the bar's position in double arithmetic and is truncated:
        // progress 30 of max 120 gives 25.
        dialog.downloadManager.updateNotificationProgress(dialog.downloadInfo, (int) (100D * ((double) dialog.progressBar.getProgress() / (double) dialog.progressBar.getMax())));
        dialog.finishDownload();
    }
}
