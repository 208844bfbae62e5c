/*
 * Collapses the progress dialog into a notification. It broadcasts the show-notification action
 * with the total size, the current percent and the package name, then closes the dialog.
 */
package com.baidu.vslib.update;

import android.content.Intent;
import android.view.View;

/**
 * 点击【收起】按钮后
 */
final class ShowNotificationClickListener implements View.OnClickListener {
	final UpdateDialog dialog;

	ShowNotificationClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent showNotificationIntent = new Intent(
				"com.baidu.vslib.update.update_service.show_notification");
		showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.max", dialog.maxSize);
		// The percent is computed in double and truncated; for example, 300 of 1000 bytes gives
		// 30.
		showNotificationIntent
				.putExtra("com.baidu.vslib.update.intent_extra.percent",
						(int) ((double) dialog.progressBar.getProgress()
								/ dialog.maxSize * 100));
		showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName",
				dialog.packageName);
		dialog.sendBroadcast(showNotificationIntent);
		dialog.finish();
	}

}
