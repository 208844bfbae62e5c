/*
 * Handles the delete confirmation dialog. Any button whose which value is not 2 sends the delete
 * request for the fragment's collection id, and the dialog is dismissed in every case.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * 删除收藏夹dialog相应
	 */
	final AddCollFragment owner;
	
	DeleteConfirmListener(AddCollFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != 2) {
			owner.collService.deleteCollection(owner.collId);
		}
		dialog.dismiss();
		
	}
}
