/*
 * Forwards a click to the builder's negative listener with this dialog and the fixed which value
 * 2; it does not dismiss the dialog itself.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * 负向按钮的点击跳转
 */
final class DialogNegativeListener implements View.OnClickListener {

	final BdDialogBuilder builder;
	
	final BdDialog dialog;
	
	DialogNegativeListener(BdDialogBuilder builder, BdDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				2);
	}

}
