/*
 * Receives download-progress broadcasts meant for one UpdateDialog and applies them to its
 * progress bar and texts. Each broadcast must carry a package name equal to the dialog's, and its
 * action selects the step. The value action sets progress, max sets the bar's maximum and an
 * optional resume position, finish closes the dialog, and toast shows a short message.
 */
package com.baidu.vslib.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class DownloadProgressReceiver extends BroadcastReceiver {
	final UpdateDialog dialog;

	DownloadProgressReceiver(UpdateDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getStringExtra("com.baidu.vslib.update.intent_extra.packageName").equals(
				dialog.packageName)) {
			String action = intent.getAction();
			if ("com.baidu.vslib.update.download_dialog.value".equals(action)) {
				int value = intent.getIntExtra("com.baidu.vslib.update.intent_extra.value", 0);
				dialog.updateProgress(value);
			} else if ("com.baidu.vslib.update.download_dialog.max".equals(action)) {
				int max = intent.getIntExtra("com.baidu.vslib.update.intent_extra.value", 0);
				// A zero max is ignored, so the bar keeps its previous maximum. maxSize is stored
				// even when no bar exists, because the notification intents read it.
				if (max != 0) {
					if (dialog.progressBar != null) {
						dialog.progressBar.setMax(max);
						dialog.postProgressMessage();
					}
					dialog.maxSize = max;
				}
				int completedSize = intent.getIntExtra(
						"com.baidu.vslib.update.intent_extra.completedSize", 0);
				if (completedSize != 0) {
					dialog.updateProgress(completedSize);
				}
			} else if ("com.baidu.vslib.update.download_dialog.finish".equals(action)) {
				dialog.finished = true;
				dialog.finish();
			} else if ("com.baidu.vslib.update.download_dialog.toast".equals(action)) {
				String bodyStr = intent.getStringExtra("com.baidu.vslib.update.intent_extra.value");
				Toast.makeText(dialog, bodyStr, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
