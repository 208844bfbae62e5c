/*
 * Keeps the selected tab in step across the two tab headers and switches the list's data when a
 * tab is chosen.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.ui.widget.OnSearchTabChangeListener;

final class TopViewSwitchListener implements OnSearchTabChangeListener {
	
	final AttentionFragment owner;
	/** 标签页切换 */
	
	TopViewSwitchListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSearchTabChanged(boolean isTop, int position) {
		// 更新标签选中状态
		if (isTop) {
			if (owner.stickyTopView != null && owner.stickyTopView.getParent() != null) {
			    owner.contentView.removeView(owner.stickyTopView);
			}
			owner.topView.selectTab(position);
		} else {
			owner.stickyTopView.selectTab(position);
		}
		
		// 更新选中数据
		switch (position) {
		case 0:
			owner.refreshTab("atte_coll");
			break;
		case 1:
			owner.refreshTab("atte_shop");
			break;
		case 2:
			owner.refreshTab("atte_user");
			break;
		default:
			break;
		}
	}
}
