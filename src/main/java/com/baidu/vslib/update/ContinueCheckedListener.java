/*
 * Copies the dialog checkbox's state into UpdateChecker.checkboxChecked. UpdateConfirmListener
 * reads that flag on confirm to decide whether the checker's attached download also starts.
 */
package com.baidu.vslib.update;

import android.widget.CompoundButton;

/**
 * 弹框选框开关的事件监听
 */
final class ContinueCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UpdateChecker owner;

	ContinueCheckedListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/**
	 * <h2>重载方法 onCheckedChanged(CompoundButton buttonView, boolean
	 * isChecked)</h2>
	 * 
	 * @param buttonView
	 * @param isChecked
	 *            true/false
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		owner.checkboxChecked = isChecked;
	}
}
