/*
 * Handles the confirm button of the update dialog. It first clears the don't-check preference and
 * records the check time. When a URL was given, it starts an update download and, optionally, the
 * checker's attached download. When a path was given, it opens the package installer for an
 * already-downloaded file. Both can happen in one click, and the dialog is dismissed last.
 */
package com.baidu.vslib.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.baidu.vslib.download.DownloadInfo;
import com.baidu.vslib.download.DownloadManager;
import com.baidu.vslib.download.DownloadState;
import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.util.AppPrefs;

import java.io.File;
import java.util.Date;

/**
 * 弹框确认监听器
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	final String updateUrl;
	final String apkPath;

	/**
	 * @param checker UpdateChecker
	 * @param updateUrl String 更新包下载地址
	 * @param apkPath String 已下载安装包的路径
	 */
	UpdateConfirmListener(UpdateChecker checker, String updateUrl, String apkPath) {
		owner = checker;
		this.updateUrl = updateUrl;
		this.apkPath = apkPath;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppPrefs.getInstance(owner.context).setDontCheckUpdate(false);
		AppPrefs.getInstance(owner.context).setLastCheckedUpdateTime(new Date());
		if (!TextUtils.isEmpty(updateUrl)) {
			DownloadInfo downloadInfo = new DownloadInfo(updateUrl,
					AppInfo.updateDir, owner.updateInfo, owner.config);
			downloadInfo.state = DownloadState.UPDATE;
			DownloadManager.getInstance(owner.context).startDownload(
					downloadInfo, owner.dialogClass);
			// The extra download runs only when autoDownload is on, the checkbox is checked and a
			// DownloadInfo exists. It is marked ATTACHED, while the main download is marked
			// UPDATE.
			if (owner.autoDownload && owner.checkboxChecked
					&& owner.downloadInfo != null) {
				owner.downloadInfo.state = DownloadState.ATTACHED;
				DownloadManager.getInstance(owner.context).startDownload(
						owner.downloadInfo, owner.dialogClass);
				DownloadManager.markInterrupted();
				// The statistics event is sent only when the attached download's URL equals the
				// checker's updateUrl.
				if (TextUtils.equals(owner.updateUrl, owner.downloadInfo.url)) {
					StatService.onEvent(owner.context, "10118", "update_click");
				}
			}
		}
		if (!TextUtils.isEmpty(apkPath)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the owner's context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
			owner.context.startActivity(intent);
		}
		dialog.dismiss();
	}
}
