/*
 * Shows a short popup with an icon and text that closes itself after a set number of seconds. The
 * calls go in order: setContent, then build, which inflates ws_dialog_layout into a PopDialog,
 * then startDismissTimer, which schedules the shared DismissTimerTask and shows the dialog.
 * showSuccess and showFail run that sequence with a one-second duration.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wuse.R;

import java.util.Timer;
import java.util.TimerTask;

public final class TimedPopupBuilder {

	// 上下文环境
	private Context context;

	// 弹出窗口
	PopDialog dialog;

	// 弹出内容
	View dialogView;

	// icon资源
	private int iconRes;

	// 弹出文字
	private String text;

	// 消失计时器
	TimerTask timerTask = new DismissTimerTask(this);

	// 消失间隔
	int durationSeconds;

	// 消失计时器
	Timer timer;

	/**
	 * 构造
	 */
	public TimedPopupBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 开启消失计时器
	 */
	private void startDismissTimer() {
		timer = new Timer();
		// Converts seconds to milliseconds; for example, 1 gives 1000.
		long delay = durationSeconds * 1000;
		// The task is scheduled before show(); when it fires on the timer's thread it dismisses
		// the dialog and cancels the timer.
		this.timer.schedule(this.timerTask, delay);
		this.dialog.show();
	}

	/**
	 * 构造窗口
	 */
	public TimedPopupBuilder build() {
		dialog = new PopDialog(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then added with full width and a fixed height of 140 pixels.
		dialogView = inflater.inflate(R.layout.ws_dialog_layout, null);
		// 设置窗口大小
		dialog.addContentView(dialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140));

		// 设置图标资源
		ImageView dialogImageView = (ImageView) dialogView
				.findViewById(R.id.dialog_image);
		// iconRes and text come from setContent, so setContent must be called before this.
		dialogImageView.setBackgroundResource(iconRes);

		// 设置文字
		TextView dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(text);
		return this;
	}

	/**
	 * 设置窗口内容
	 */
	public TimedPopupBuilder setContent(int iconRes, int text, int durationSeconds) {
		this.iconRes = iconRes;
		// The text is resolved from the resource id right away, not when the popup is built.
		this.text = (String) this.context.getText(text);
		this.durationSeconds = durationSeconds;
		return this;
	}

	/**
	 * 弹出成功窗口
	 */
	public void showSuccess(int message) {
		setContent(R.drawable.ws_dialog_success, message, 1);
		build().startDismissTimer();
	}

	/**
	 * 弹出失败窗口
	 */
	public void showFail(int message) {
		setContent(R.drawable.ws_dialog_fail, message, 1);
		build().startDismissTimer();
	}
}
