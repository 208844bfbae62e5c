package com.baidu.vslib.update;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 更新所需的文字与界面资源 ID，可序列化后随 Intent 传递。
 */
public class UpdateInfo implements Serializable {

	public final String tickerText;
	public final String summary;
	public final String detail;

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
	public final String url;
	public final String description;

	public final int iconResId;

	public final Bitmap icon;
	public final int hideButtonId;
	public final int stopButtonId;

	public final int dialogTitleId;
	public final int dialogMessageId;
	public final int dialogCancelId;
	public final int dialogConfirmId;
	public final int dialogCheckboxId;
	public final int dialogExtraId;
	public final int dialogDetailId;

	public final String packageName;

	public UpdateInfo(UpdateInfoProvider customInfo, UpdateConfig config) {
		this.name = customInfo.getName();
		this.url = customInfo.getDescription();
		this.description = customInfo.getUrl();
		this.tickerText = config.getTickerText();
		this.summary = config.getSummary();
		this.detail = config.getDetail();
		this.iconViewId = config.getNotificationIconId();
		this.notificationLayoutId = config.getNotificationLayoutId();
		this.titleViewId = config.getNotificationTitleId();
		this.progressViewId = config.getNotificationProgressId();
		this.percentViewId = config.getNotificationPercentId();
		this.iconResId = customInfo.getIconResId();
		this.icon = null;
		this.contentLayoutId = config.getContentLayoutId();
		this.progressBarId = config.getProgressBarId();
		this.percentTextId = config.getPercentTextId();
		this.sizeTextId = config.getSizeTextId();
		this.hideButtonId = config.getHideButtonId();
		this.stopButtonId = config.getStopButtonId();
		this.dialogTitleId = config.getDialogStyleId();
		this.dialogMessageId = config.getDialogLayoutId();
		this.dialogCancelId = config.getPositiveButtonId();
		this.dialogConfirmId = config.getNegativeButtonId();
		this.dialogCheckboxId = config.getContentContainerId();
		this.dialogExtraId = config.getContentContainerId();
		this.dialogDetailId = config.getTitleTextId();
		this.packageName = config.getTitle();
	}
}
