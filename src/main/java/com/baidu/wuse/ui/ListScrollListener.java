/*
 * Loads the next page of the follow list as it nears the bottom, and hides the sticky tab header
 * once the list is back at its top.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final AttentionFragment owner;
	/** ListView滚动监听器 */
	
	ListScrollListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 接近底部时加载更多
		int lastCount = firstVisibleItem + visibleItemCount;
		// Example: a first visible row of 10 with 8 rows visible gives lastCount 18. With 20 rows
		// this fires if 18 is past lastScrollPos, which is then set to 18 so the same spot does
		// not request twice.
		if (visibleItemCount > 3 && lastCount >= totalItemCount - 2
				&& lastCount > owner.lastScrollPos) {
			owner.loadMore();
			owner.lastScrollPos = lastCount;
		}
		
		// At the top, the in-list header is shown again and the sticky copy is removed.
		if (owner.topView != null && firstVisibleItem == 0
				&& owner.topView.getTop() >= 0) {
			owner.topView.setVisibility(View.VISIBLE);
			if (owner.stickyTopView.getParent() != null) {
				owner.contentView.removeView(owner.stickyTopView);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
