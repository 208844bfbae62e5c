/*
 * Routes clicks from the top view back to the PersonCollDetailTopView it holds, so the owner's
 * handler and its static toggleFollow act, not this class.
 */
package com.baidu.wuse.ui.widget;

import android.view.View;

import com.baidu.wuse.R;

/**
 * Clicks of the collection detail top view: edit (28001) and back (28002) go to the handler,
 * the follow button toggles the follow state.
 */
final class DetailTopClickListener implements View.OnClickListener {
	final PersonCollDetailTopView owner;

	DetailTopClickListener(PersonCollDetailTopView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_edit_btn:
			owner.handler.sendEmptyMessage(28001);
			break;
		case R.id.detail_back:
			owner.handler.sendEmptyMessage(28002);
			break;
		case R.id.detail_add_btn:
			PersonCollDetailTopView.toggleFollow(owner);
			break;
		// Ids not listed above are ignored.
		default:
			break;
		}
	}
}
