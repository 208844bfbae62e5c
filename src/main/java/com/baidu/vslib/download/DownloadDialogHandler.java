/*
 * Handler that redraws a DownloadDialog's size and percent text from its progress bar each time
 * message 0 arrives; it holds the dialog weakly so a queued message does not keep a closed
 * activity alive.
 */
package com.baidu.vslib.download;

import android.os.Handler;
import android.os.Message;

import com.baidu.vslib.util.CommonUtils;

import java.lang.ref.WeakReference;

final class DownloadDialogHandler extends Handler {
    private final WeakReference<DownloadDialog> dialogRef;

    public DownloadDialogHandler(DownloadDialog dialog) {
        this.dialogRef = new WeakReference<DownloadDialog>(dialog);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        DownloadDialog dialog = dialogRef.get();
        if (dialog != null) {
            int progress = dialog.progressBar.getProgress();
            int max = dialog.progressBar.getMax();
            dialog.sizeText.setText(String.format("%1s/%2s", CommonUtils.formatSize(progress), CommonUtils.formatSize(max)));
            // Truncated percent: 333 of 1000 shows 33%.
            dialog.percentText.setText((int) ((double) progress / max * 100.0) + "%");
        }
    }
}
