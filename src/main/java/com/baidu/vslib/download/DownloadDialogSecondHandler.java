/*
 * Handler bound to a DownloadDialogSecond through a weak reference; on each message it redraws the
 * size text as progress over max and the truncated percent, doing nothing once the dialog is
 * collected.
 */
package com.baidu.vslib.download;

import android.os.Handler;
import android.os.Message;

import com.baidu.vslib.util.CommonUtils;

import java.lang.ref.WeakReference;

final class DownloadDialogSecondHandler extends Handler {
    private final WeakReference<DownloadDialogSecond> dialogRef;

    public DownloadDialogSecondHandler(DownloadDialogSecond dialog) {
        dialogRef = new WeakReference<DownloadDialogSecond>(dialog);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        DownloadDialogSecond dialog = dialogRef.get();
        if (dialog != null) {
            int progress = dialog.progressBar.getProgress();
            int max = dialog.progressBar.getMax();
            dialog.sizeText.setText(String.format("%1s/%2s", CommonUtils.formatSize(progress), CommonUtils.formatSize(max)));
            // Integer cast truncates: 999 of 1000 shows 99%, not 100%.
            dialog.percentText.setText((int) ((double) progress / max * 100.0) + "%");
        }
    }
}
