/*
 * Shows a sticky tab header while the finger drags downward after the in-list header has scrolled
 * out of view, and removes it on an upward drag.
 */
package com.baidu.wuse.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchScrollListener implements View.OnTouchListener {
	final AttentionFragment owner;
	/** 上一次触摸的纵坐标 */
	float lastY = 0;
	
	TouchScrollListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			lastY = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			float afterY = event.getY();
			// A lastY of 0 means no gesture has started, so the first move only records its
			// position. Only a change of more than 5 pixels counts: downward with topView off
			// screen adds the sticky header and hides topView, and upward removes the sticky
			// header.
			if (lastY != 0) {
				if (afterY > lastY + 5) {
					// 增加悬浮头部
					if (owner.topView != null && !owner.topView.isShown()) {
						if (owner.stickyTopView != null
								&& !owner.stickyTopView.isShown()
								&& owner.stickyTopView.getParent() == null) {
							owner.contentView.addView(owner.stickyTopView);
						}
						if (owner.topView
								.getVisibility() == View.VISIBLE) {
							owner.topView
									.setVisibility(View.INVISIBLE);
						}
					}
				} else if (afterY + 5 < lastY) {
					// 移除悬浮头部
					if (owner.stickyTopView != null
							&& owner.stickyTopView.isShown()) {
						owner.contentView
								.removeView(owner.stickyTopView);
					}
				}
			}
			lastY = afterY;
			break;
		default:
			break;
		}
		// Returning false lets the list still handle the touch and scroll.
		return false;
	}

}
