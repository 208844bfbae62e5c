/*
 * Tracks vertical finger movement on the product list. A downward drag while the real header is
 * scrolled out of view shows a floating header copy, and an upward drag removes it again. It only
 * observes and returns false, so the list still receives and handles every touch.
 */
package com.baidu.wuse.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * touch listener
 */
final class HangTouchListener implements View.OnTouchListener {
    /**
     * last y
     */
    float lastY;
    /**
     * y spread
     */
    final float spread = 5.0f;
    /**
     * this Fragment
     */
    final HangFragment fragment;

    /**
     * 构造方法
     * @param fragment {@link com.baidu.wuse.ui.HangFragment}
     */
    HangTouchListener(HangFragment fragment) {
        this.fragment = fragment;
        lastY = .0f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A lastY of 0 means no earlier point is known, so the first move of the next
                // gesture only records its position.
                lastY = .0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();

                // A move counts only beyond the 5 px spread: with lastY 100, y 106 shows the
                // floating header, y 94 removes it, and anything from 95 to 105 does nothing.
                if (lastY != .0f) {
                    if (y > lastY + spread) {
                        if (fragment.headerView != null && !fragment.headerView.isShown()) {
                            if (fragment.floatingView != null &&
                                    !fragment.floatingView.isShown()) {
                                // The parent check keeps the same view from being added to
                                // contentView twice when several moves pass in a row.
                                if (fragment.floatingView.getParent() == null) {
                                    fragment.contentView.addView(fragment.floatingView);
                                }
                            }
                            if (fragment.headerView.getVisibility() == View.VISIBLE) {
                                // INVISIBLE keeps the header's row height in the list, so rows do
                                // not shift while the floating copy stands in for it.
                                fragment.headerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (y + spread < lastY) {
                        if (fragment.floatingView != null && fragment.floatingView.isShown()) {
                            fragment.contentView.removeView(fragment.floatingView);
                        }
                    }
                }

                lastY = y;
                break;
            default:
                break;
        }

        return false;
    }
}
