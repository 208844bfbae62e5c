/*
 * Asks the update service to stop by broadcasting the stop action with a true value and the
 * dialog's package name. The dialog itself is not closed here.
 */
package com.baidu.vslib.update;

import android.content.Intent;
import android.view.View;

/**
 * 点击【停止】按钮后
 */
final class StopUpdateClickListener implements View.OnClickListener {
	final UpdateDialog dialog;

	StopUpdateClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent stopIntent = new Intent("com.baidu.vslib.update.update_service.stop_update");
		stopIntent.putExtra("com.baidu.vslib.update.intent_extra.value", true);
		stopIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName",
				dialog.packageName);
		dialog.sendBroadcast(stopIntent);
	}

}
