/*
 * When a card's slide animation ends, this listener first unregisters itself from the animator. It
 * then tells the card whether the slide was an accept, so a later run of the same animator does
 * not report again.
 */
package com.baidu.wuse.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a card's slide off the screen.
 */
final class LuckSlideListener extends AnimatorListenerAdapter {
	final LuckImageView view;
	final boolean accept;

	LuckSlideListener(LuckImageView view, boolean accept) {
		this.view = view;
		this.accept = accept;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		animation.removeListener(this);
		view.onSlideEnd(accept);
	}
}
