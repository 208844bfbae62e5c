/*
 * Closes the follow hint dialog that FollowFragment shows when its button is pressed, and does
 * nothing else.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

final class FollowDialogClickListener implements DialogInterface.OnClickListener {

	final FollowFragment owner;

	FollowDialogClickListener(FollowFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	}
}
