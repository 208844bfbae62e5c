/*
 * Waits for the broadcast that reports the end of an in-advance update download. If the download
 * succeeded and a file still exists at the reported path, it shows the update dialog offering to
 * install that file rather than download it again. Broadcasts of other download types are ignored
 * and leave the receiver registered. The in-advance broadcast unregisters the receiver whatever
 * the result, so it is handled once.
 */
package com.baidu.vslib.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.vslib.download.DownloadState;

import java.io.File;

final class DownloadInfoReceiver extends BroadcastReceiver {
	final UpdateChecker owner;

	DownloadInfoReceiver(UpdateChecker updater) {
		super();
		this.owner = updater;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		DownloadState type = (DownloadState) intent
				.getSerializableExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_type");
		if (type != null && type.equals(DownloadState.UPDATE_DL_IN_ADVANCE)) {
			boolean result = intent.getBooleanExtra(
					"com.baidu.vslib.wuse.download.intent_extra.download_finish_result", false);
			intent.getIntExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_id", -1);
			String path = intent.getStringExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_path");
			String desc = intent.getStringExtra("com.baidu.vslib.wuse.download.intent_extra.downloadInfo_desc");
			if (result) {
				if (!TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (file.exists()) { //目录存在该文件
						owner.showUpdateDialog(desc, null, path);
					}
				}
			}
			owner.context.unregisterReceiver(this);
		}
	}
}
