/*
 * Timer task that dismisses the builder's dialog, then cancels its timer so no further tasks run.
 */
package com.baidu.wuse.ui;

import java.util.TimerTask;

/**
 * 计时器
 */
final class DismissTimerTask extends TimerTask {

	final TimedPopupBuilder helper;

	DismissTimerTask(TimedPopupBuilder helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		this.helper.dialog.dismiss();
		helper.timer.cancel();
	}
}
