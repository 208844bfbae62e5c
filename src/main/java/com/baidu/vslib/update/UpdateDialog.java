/*
 * Activity that shows download progress for one package and keeps the notification in step with
 * it. onCreate reads layout ids and the package name from its intent and wires the hide and stop
 * buttons. It then starts the package's UpdateService action, unless reopened with the continue
 * extra, and registers DownloadProgressReceiver. Progress flows from that receiver into
 * progressBar, and ProgressHandler turns it into size and percent text. Leaving the screen
 * broadcasts show-notification unless a finish broadcast has set finished; returning broadcasts
 * hide-notification.
 */
package com.baidu.vslib.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

public class UpdateDialog extends Activity {
	private Intent intent;
	private Button hideButton;
	private Button stopButton;
	private Handler handler;
	private BroadcastReceiver receiver;
	ProgressBar progressBar;
	TextView percentText;
	TextView sizeText;
	/**
	 * The total size from the last non-zero max broadcast; it stays 0 until one arrives. Every
	 * show-notification intent carries it.
	 */
	int maxSize;
	/**
	 * Set by the finish broadcast, so onStop and onDestroy stop posting the notification again
	 * after completion.
	 */
	boolean finished = false;
	/**
	 * Selects the broadcasts meant for this dialog and forms the service action name.
	 */
	String packageName;

	/** 若尚无待处理的刷新消息，则发送一条消息以刷新进度文字。 */
	final void postProgressMessage() {
		// The hasMessages check merges a burst of progress broadcasts into a single pending label
		// refresh.
		if (handler != null && !handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 更新进度条函数
	 * 
	 * @param size int 已经下载多少字节的数据
	 */
	public final void updateProgress(int size) {
		// When no bar exists, the size is dropped.
		if (progressBar != null) {
			progressBar.setProgress(size);
			postProgressMessage();
		}
	}

	@Override
	public void onBackPressed() {
		// Back collapses the dialog to the notification rather than stopping the download. Unlike
		// the hide button, it sends no percent extra.
		Intent showNotificationIntent = new Intent(
				"com.baidu.vslib.update.update_service.show_notification");
		showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.max", maxSize);
		showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName", packageName);
		this.sendBroadcast(showNotificationIntent);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Without this extra, packageName stays null and the service action becomes
		// null.UpdateService.
		if (intent.hasExtra("com.baidu.vslib.update.intent_extra.packageName")) {
			packageName = intent.getStringExtra("com.baidu.vslib.update.intent_extra.packageName");
		}
		// This call must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Serializable o = intent.getSerializableExtra("com.baidu.vslib.update.intent_extra.update_info");
		UpdateInfo updateInfo = null;
		if (o instanceof UpdateInfo) {
			updateInfo = (UpdateInfo) o;
		}
		setContentView(updateInfo.contentLayoutId);
		progressBar = (ProgressBar) findViewById(updateInfo.progressBarId);
		percentText = (TextView) findViewById(updateInfo.percentTextId);
		sizeText = (TextView) findViewById(updateInfo.sizeTextId);
		hideButton = (Button) findViewById(updateInfo.hideButtonId);
		stopButton = (Button) findViewById(updateInfo.stopButtonId);
		hideButton.setOnClickListener(new ShowNotificationClickListener(this));
		stopButton.setOnClickListener(new StopUpdateClickListener(this));
		handler = new ProgressHandler(this);
		receiver = new DownloadProgressReceiver(this);

		// 开始启动更新
		Intent serviceIntent = new Intent();
		// The service is addressed by an implicit action built from the package name, for example
		// com.example.app.UpdateService.
		serviceIntent.setAction(packageName + ".UpdateService");
		// All extras are forwarded only when the update info is present, so any update task extra
		// travels with it.
		if (intent.getExtras().get("com.baidu.vslib.update.intent_extra.update_info") != null) {
			serviceIntent.putExtras(intent.getExtras());
		}
		serviceIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName", packageName);
		// A reopen from the notification carries the continue extra, so the running download is
		// not started again.
		if (!intent.hasExtra("com.baidu.vslib.update.intent_extra.continue")) {
			startService(serviceIntent);
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction("com.baidu.vslib.update.download_dialog.value");
		filter.addAction("com.baidu.vslib.update.download_dialog.max");
		filter.addAction("com.baidu.vslib.update.download_dialog.finish");
		filter.addAction("com.baidu.vslib.update.download_dialog.toast");
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unless the download finished, closing the screen leaves the notification showing. The
		// receiver registered in onCreate is released here.
		if (!finished) {
			Intent showNotificationIntent = new Intent(
					"com.baidu.vslib.update.update_service.show_notification");
			showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.max", maxSize);
			showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName",
					packageName);
			this.sendBroadcast(showNotificationIntent);
		}
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Coming back to a stopped dialog removes the notification that onStop posted.
		Intent hideNotificationIntent = new Intent(
				"com.baidu.vslib.update.update_service.hide_notification");
		hideNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName", packageName);
		this.sendBroadcast(hideNotificationIntent);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A dialog opened from the notification hides the notification as soon as the dialog is
		// visible.
		if (intent.hasExtra("com.baidu.vslib.update.intent_extra.continue")) {
			Intent hideNotificationIntent = new Intent(
					"com.baidu.vslib.update.update_service.hide_notification");
			hideNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName",
					packageName);
			this.sendBroadcast(hideNotificationIntent);
		}
	}

	@Override
	protected void onStop() {
		// onStop and onDestroy both broadcast show when not finished, so one close can send it
		// twice.
		if (!finished) {
			Intent showNotificationIntent = new Intent(
					"com.baidu.vslib.update.update_service.show_notification");
			showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.max", maxSize);
			showNotificationIntent.putExtra("com.baidu.vslib.update.intent_extra.packageName",
					packageName);
			this.sendBroadcast(showNotificationIntent);
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			break;
		}
		default: {
			return super.onTouchEvent(event);
		}
		}
		return true;
	}
}
