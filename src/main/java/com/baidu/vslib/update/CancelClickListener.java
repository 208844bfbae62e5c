/*
 * Handles the update dialog's cancel button. If the static notRemindAgain flag is set, it stores
 * the don't-check-update preference as true; in every case it then dismisses the dialog.
 */
package com.baidu.vslib.update;

import android.content.DialogInterface;

import com.baidu.vslib.util.AppPrefs;

/**
 * <h1>CancelClickListener 实现 <b>取消</b>按钮的事件监听</h1>
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	/**
	 * CancelClickListener
	 * 
	 * @param owner
	 *            UpdateChecker
	 */
	CancelClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	/**
	 * <h2>重载方法 onClick(DialogInterface dialog, int which)</h2>
	 * 
	 * @param dialog
	 *            DialogInterface
	 * @param which
	 *            int
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// notRemindAgain is static. Every UpdateChecker constructor resets it to false and
		// startCheck sets it to true, so the preference is written only after a started check.
		if (UpdateChecker.notRemindAgain) {
			AppPrefs.getInstance(owner.context).setDontCheckUpdate(true);
		}
		dialog.dismiss();
	}
}
