/*
 * Each click flips the builder's checked flag and mirrors it on the icon's selected state; the
 * positive button reads that flag when clicked.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.ImageView;

final class DialogCheckListener implements View.OnClickListener {

	final BdDialogBuilder builder;

	final ImageView checkIcon;

	DialogCheckListener(BdDialogBuilder helper, ImageView checkIcon) {
		this.builder = helper;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View v) {
		builder.checked = !builder.checked;
		this.checkIcon.setSelected(builder.checked);
	}

}
