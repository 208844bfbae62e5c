/*
 * Forwards a click to the builder's positive listener with this dialog, passing 3 when the check
 * flag is set at click time and 1 otherwise.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * 正向按钮的点击跳转
 */
final class DialogPositiveListener implements View.OnClickListener {

	final BdDialogBuilder builder;
	
	final BdDialog dialog;
	
	DialogPositiveListener(BdDialogBuilder builder, BdDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				builder.checked ? 3
						: 1);
	}

}
