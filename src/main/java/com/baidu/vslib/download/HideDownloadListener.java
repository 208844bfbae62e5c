/*
 * Hide-button handler for DownloadDialog that moves the ongoing download's progress into the
 * notification and then closes the dialog.
 */
package com.baidu.vslib.download;

import android.view.View;

/**
 * Hide button: moves progress into the notification, then closes. finishDownload keeps onStop from
 * doing it a second time.
 */
final class HideDownloadListener implements View.OnClickListener {
    final DownloadDialog dialog;

    HideDownloadListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View unused) {
        this.dialog.downloadManager.showNotification(this.dialog.downloadInfo);
        // Dividing in double before scaling avoids integer division down to zero: progress 512 of
        // max 2048 gives 25.
        this.dialog.downloadManager.updateNotificationProgress(this.dialog.downloadInfo, (int) (100.0 * ((double) this.dialog.progressBar.getProgress() / (double) this.dialog.progressBar.getMax())));
        this.dialog.finishDownload();
    }
}
