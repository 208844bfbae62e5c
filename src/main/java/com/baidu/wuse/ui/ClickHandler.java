/*
 * Routes taps on the add/edit collection screen. A background tap hides the keyboard, back
 * cancels, complete saves, and delete asks for confirmation.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

final class ClickHandler implements View.OnClickListener {
	final AddCollFragment owner;
	
	ClickHandler(AddCollFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.addcoll_all_layout:
			owner.hideSoftInput();
			break;

		case R.id.addcoll_detail_back: // 返回
			owner.cancelAndFinish();
			break;
			
		case R.id.addcoll_complete_btn:
			// The editors' text is copied into the fragment first, because handleMessage returns
			// these fields once the request succeeds. An empty name closes the screen as a cancel
			// instead of sending a request.
			owner.collName = owner.nameEdit.getText().toString();
			owner.collDesc = owner.descEdit.getText().toString();
			if (owner.collName != null && owner.collName.length() > 0) {
				if ("add_coll".equals(owner.strType)) {
					owner.collService.createCollection(owner.collName, owner.collDesc);
				} else {
					owner.collService.updateCollection(owner.collId, owner.collName, owner.collDesc);
				}
			} else {
				owner.cancelAndFinish();
			}
			
			break;
		case R.id.edit_del_btn: //删除收藏夹
			BdDialogBuilder builder = new BdDialogBuilder(owner.getActivity());
			// The actual delete waits for DeleteConfirmListener.
			builder.setMessageWithConfirm(R.string.delcollMsg, new DeleteConfirmListener(owner));
			builder.create().show();
			break;
		default:
			break;
		}
	}
}
