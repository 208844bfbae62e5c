/*
 * Refreshes an UpdateDialog's size and percent labels from its progress bar each time a message
 * arrives. UpdateDialog.postProgressMessage keeps at most one such message pending.
 */
package com.baidu.vslib.update;

import android.os.Handler;
import android.os.Message;

import com.baidu.vslib.util.CommonUtils;

import java.lang.ref.WeakReference;

final class ProgressHandler extends Handler {

	private final WeakReference<UpdateDialog> dialogRef;

	public ProgressHandler(UpdateDialog dialog) {
		this.dialogRef = new WeakReference<UpdateDialog>(dialog);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		UpdateDialog dialog = this.dialogRef.get();
		if (dialog == null) {
			return;
		}
		int curPos = dialog.progressBar.getProgress();
		int max = dialog.progressBar.getMax();
		dialog.sizeText.setText(String.format("%1s/%2s", CommonUtils.formatSize(curPos), CommonUtils.formatSize(max)));
		// Example: progress 512 of max 2048 gives 0.25 * 100, shown as 25%.
		dialog.percentText.setText((int) ((double) curPos / max * 100) + "%");
	}
}
