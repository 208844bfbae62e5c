/*
 * A serializable snapshot of the texts and resource ids that UpdateDialog and UpdateService need.
 * It is copied once from an UpdateInfoProvider and an UpdateConfig, so it can travel as an intent
 * extra. The fields fall into groups: notification views, progress-dialog views, descriptive texts
 * and confirm-dialog ids.
 */
package com.baidu.vslib.update;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 更新所需的文字与界面资源 ID，可序列化后随 Intent 传递。
 */
public class UpdateInfo implements Serializable {

	public final String tickerText;
	public final String networkErrorToast;
	public final String ioErrorToast;

	public final int iconViewId;
	public final int notificationLayoutId;
	public final int titleViewId;
	public final int progressViewId;
	public final int percentViewId;

	public final int contentLayoutId;
	public final int progressBarId;
	public final int percentTextId;
	public final int sizeTextId;

	public final String name;
	public final String fileName;
	public final String description;

	public final int iconResId;

	/**
	 * Always null here. Bitmap is not Serializable, so a non-null value would make writing this
	 * object fail.
	 */
	public final Bitmap icon;
	public final int hideButtonId;
	public final int stopButtonId;

	public final int dialogStyleId;
	public final int dialogLayoutId;
	public final int dialogCancelId;
	public final int dialogConfirmId;
	public final int dialogCheckboxId;
	public final int dialogExtraId;
	public final int dialogTitleId;

	public final String dialogTitle;

	/**
	 * Every getter of both arguments is called once, so neither argument may be null. With
	 * NullUpdateInfo, the texts are null and the icon is 0.
	 */
	public UpdateInfo(UpdateInfoProvider customInfo, UpdateConfig config) {
		this.name = customInfo.getName();
		this.fileName = customInfo.getFileName();
		this.description = customInfo.getDescription();
		this.tickerText = config.getNotificationStartText();
		this.networkErrorToast = config.getDownloadNetworkErrorToast();
		this.ioErrorToast = config.getDownloadIoErrorToast();
		this.iconViewId = config.getNotificationImageViewId();
		this.notificationLayoutId = config.getNotificationLayout();
		this.titleViewId = config.getNotificationFileNameId();
		this.progressViewId = config.getNotificationProgressId();
		this.percentViewId = config.getNotificationRateId();
		// UpdateService uses this id both as the notification icon and in the image view of the
		// notification layout.
		this.iconResId = customInfo.getIconResId();
		this.icon = null;
		this.contentLayoutId = config.getDownloadDialogLayout();
		this.progressBarId = config.getDialogProgressId();
		this.percentTextId = config.getDialogProgressPercentId();
		this.sizeTextId = config.getDialogProgressNumberId();
		this.hideButtonId = config.getHideButtonId();
		// The stop button id comes from the config's cancel-button getter.
		this.stopButtonId = config.getCancelButtonId();
		this.dialogStyleId = config.getDialogStyle();
		this.dialogLayoutId = config.getDialogLayout();
		this.dialogCancelId = config.getNegativeButtonId();
		this.dialogConfirmId = config.getPositiveButtonId();
		this.dialogCheckboxId = config.getContentId();
		this.dialogExtraId = config.getContentId();
		this.dialogTitleId = config.getTitleId();
		this.dialogTitle = config.getDialogTitle();
	}
}
