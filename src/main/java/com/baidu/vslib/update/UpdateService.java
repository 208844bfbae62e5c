/*
 * Service that runs an update download and shows its progress in an ongoing notification. onStart
 * takes the package name and UpdateInfo from the intent and, when an update task URL is present,
 * starts DownloadTask with it. onCreate registers UpdateNotificationReceiver for the show, hide
 * and stop actions that UpdateDialog broadcasts. The notification id is the package name's hash,
 * so showNotification and cancelNotification address the same entry.
 */
package com.baidu.vslib.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.baidu.vslib.util.CommonUtils;

public class UpdateService extends Service {
	int fileSize;
	Notification notification;
	NotificationManager notificationManager;
	UpdateInfo updateInfo = null;
	volatile boolean cancelled = false;
	private BroadcastReceiver receiver;
	final UpdateBinder binder = new UpdateBinder(this);
	/**
	 * Defaults to empty, so hashCode works before onStart supplies a name.
	 */
	String packageName = "";
	int progress = 0;

	final void cancelNotification() {
		// Cancels only when a notification was shown. Clearing the field makes a second call do
		// nothing.
		if (notificationManager != null && notification != null) {
			notificationManager.cancel(packageName.hashCode());
			notification = null;
		}
	}

	/**
	 * 在通知栏显示下载进度，点击后重新打开下载对话框
	 * 
	 * @param max int 总大小
	 * @param percent int 已完成的百分比，为 0 时不显示进度
	 */
	void showNotification(int max, int percent) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Each call builds a new notification that replaces the entry with the same id.
		notification = new Notification(updateInfo.iconResId, updateInfo.tickerText,
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews views = new RemoteViews(getPackageName(), updateInfo.notificationLayoutId);
		views.setImageViewResource(updateInfo.iconViewId, updateInfo.iconResId);
		views.setTextViewText(updateInfo.titleViewId, updateInfo.description);
		// A percent of 0 leaves the layout's percent text and progress bar as the layout defines
		// them.
		if (percent != 0) {
			views.setTextViewText(updateInfo.percentViewId, percent + "%");
			views.setProgressBar(updateInfo.progressViewId, 100, percent, false);
		}
		notification.contentView = views;
		Intent intent = new Intent(this, UpdateDialog.class);
		intent.putExtra("com.baidu.vslib.update.intent_extra.max", max);
		intent.putExtra("com.baidu.vslib.update.intent_extra.update_info", updateInfo);
		intent.putExtra("com.baidu.vslib.update.intent_extra.packageName", packageName);
		// The continue extra makes the reopened UpdateDialog skip starting the service and hide
		// this notification on resume.
		intent.putExtra("com.baidu.vslib.update.intent_extra.continue", true);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
		// 0, so max and the update info reflect the latest call.
		notification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationManager.notify(packageName.hashCode(), notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new UpdateNotificationReceiver(this);
		IntentFilter notifilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		notifilter.addAction("com.baidu.vslib.update.update_service.show_notification");
		notifilter.addAction("com.baidu.vslib.update.update_service.hide_notification");
		notifilter.addAction("com.baidu.vslib.update.update_service.stop_update");
		this.registerReceiver(receiver, notifilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The notification is cancelled and the receiver released when the service ends.
		cancelNotification();
		this.unregisterReceiver(receiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent.hasExtra("com.baidu.vslib.update.intent_extra.packageName")) {
			packageName = intent.getStringExtra("com.baidu.vslib.update.intent_extra.packageName");
		}
		// updateInfo is replaced on every start with whatever the intent carries.
		updateInfo = (UpdateInfo) intent.getSerializableExtra(
				"com.baidu.vslib.update.intent_extra.update_info");
		// The download task starts only when the update task extra holds a non-empty string.
		if (intent.getExtras() != null
				&& intent.getExtras().get("com.baidu.vslib.update.intent_extra.update_task") != null) {
			String url = intent.getStringExtra("com.baidu.vslib.update.intent_extra.update_task");
			if (CommonUtils.isNotEmpty(url)) {
				new DownloadTask(this).execute(url);
			}
		}
	}
}
