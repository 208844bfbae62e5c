/*
 * Runnable that starts the frame animation on dialog_image in the builder's dialogView; build()
 * must have run and that background must be an AnimationDrawable.
 */
package com.baidu.wuse.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.baidu.wuse.R;

final class DialogAnimationStarter implements Runnable {

	final TimedPopupBuilder helper;

	DialogAnimationStarter(TimedPopupBuilder helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		View image = this.helper.dialogView
				.findViewById(R.id.dialog_image);
		((AnimationDrawable) image.getBackground()).start();
	}
}
