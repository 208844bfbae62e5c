/*
 * Stop-button click handler: flags the dialog's download task to stop, then finishes the dialog so
 * onStop posts no notification.
 */
package com.baidu.vslib.download;

import android.view.View;

final class DeleteDownloadListener implements View.OnClickListener {
    final DownloadDialog dialog;

    DeleteDownloadListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View unused) {
        this.dialog.downloadInfo.task.stopRequested = true;
        this.dialog.finishDownload();
    }
}
