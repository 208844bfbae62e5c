/*
 * Tracks vertical finger movement over SearchResultFragment's content: a move down adds
 * floatingTopView and hides headerTopView when the header is off screen, and a move up removes the
 * floating view. lastY carries the previous y between events of one gesture.
 */
package com.baidu.wuse.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 上下滚动时抬头的显示和隐藏
 */
final class SearchResultTouchListener implements View.OnTouchListener {

	float lastY;

	final SearchResultFragment fragment;

	SearchResultTouchListener(SearchResultFragment fragment) {
		this.fragment = fragment;
		this.lastY = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// A lastY of 0 means no ACTION_DOWN since the last ACTION_UP, so that move only
			// records y.
			if (lastY != 0) {
				// A 5 pixel dead band in both directions keeps small jitter from toggling the
				// header.
				if (y > lastY + 5) {
					if (fragment.headerTopView != null) {
						if (!fragment.headerTopView.isShown()) {
							if (fragment.floatingTopView != null) {
								if (!fragment.floatingTopView.isShown()) {
									// Adding a view that already has a parent throws, hence the
									// parent check.
									if (fragment.floatingTopView.getParent() == null) {
										fragment.contentView.addView(fragment.floatingTopView);
									}
								}
							}
							// INVISIBLE rather than GONE, so the header keeps its space in the
							// layout.
							if (fragment.headerTopView.getVisibility() == View.VISIBLE) {
								fragment.headerTopView.setVisibility(View.INVISIBLE);
							}
						}
					}
				} else if (y + 5 < lastY && fragment.floatingTopView != null) {
					if (fragment.floatingTopView.isShown()) {
						fragment.contentView.removeView(fragment.floatingTopView);
					}
				}
			}
			// Updated on every move, even inside the dead band, so the 5 px is measured per event:
			// a drag of 3 px per move never toggles anything.
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			lastY = 0;
			break;
		default:
			break;
		}
		// Returns false so the list still gets the event and scrolls.
		return false;
	}

}
