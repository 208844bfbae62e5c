/*
 * Two cards are linked through setOtherImageView, and only the one marked top takes touches. A
 * drag past a quarter of the width, or a call to slide, animates the card off. onSlideEnd then
 * reports a pick, swaps the cards and asks the fragment for a new picture. isSwitchOk is cleared
 * while a slide runs, so touches and a second slide are ignored.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.wuse.ui.LuckFrameFragment;
import com.baidu.wuse.ui.LuckPicture;

/**
 * A card of the luck page: a frame with a product picture, or the loading picture while it has
 * none. The top card is dragged or slid right to pick the product, left to skip it; after a slide
 * the two cards swap places and the slid one waits for the next picture.
 */
public class LuckImageView extends View {
	private final LuckFrameFragment fragment;
	/**
	 * The geometry and bitmaps come from the factory, as does which card starts on top.
	 */
	private final Bitmap loadingBitmap;
	private final Bitmap frameBitmap;
	private final Matrix matrix;
	private final Rect srcRect;
	private final int viewWidth;
	private final int normalLeft;
	private final int normalTop;
	private final int selectedLeft;
	private final int selectedTop;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean isTopImage;
	/**
	 * False only from the start of a slide until onSlideEnd.
	 */
	private boolean isSwitchOk = true;
	private LuckPicture picture;
	private LuckImageView otherView;
	/**
	 * The raw x of the last ACTION_DOWN, the origin for drag distances.
	 */
	private float downX;

	LuckImageView(Context context, LuckImageViewFactory factory) {
		super(context);
		fragment = factory.fragment;
		loadingBitmap = factory.loadingBitmap;
		frameBitmap = factory.frameBitmap;
		matrix = factory.matrix;
		srcRect = factory.srcRect;
		viewWidth = factory.viewWidth;
		isTopImage = factory.isTopImage;
		normalLeft = factory.normalLeft;
		normalTop = factory.normalTop;
		selectedLeft = factory.selectedLeft;
		selectedTop = factory.selectedTop;
	}

	/**
	 * @param picture the picture to show; null shows the loading picture.
	 */
	public final void setPicture(LuckPicture picture) {
		this.picture = picture;
		invalidate();
	}

	public final void setOtherImageView(LuckImageView other) {
		otherView = other;
	}

	public final boolean getIsSwitchOk() {
		return isSwitchOk;
	}

	public final boolean getIsTopImage() {
		return isTopImage;
	}

	/**
	 * Releases the card's own bitmaps.
	 */
	public final void recycle() {
		picture = null;
		if (frameBitmap != null)
			frameBitmap.recycle();
		if (loadingBitmap != null)
			loadingBitmap.recycle();
	}

	/**
	 * Slides the card off the screen, to the right to pick the product, to the left to skip it.
	 */
	public final void slide(boolean accept) {
		if (!isSwitchOk)
			return;
		isSwitchOk = false;
		// Called with true when the slide starts and with false in onSlideEnd, with the same
		// direction both times.
		fragment.updateButtonSelection(accept, true);
		// The card moves by its full width so it leaves the view; LuckSlideListener is given the
		// card and the direction.
		animate().translationX(accept ? viewWidth : -viewWidth).setDuration(300)
				.setListener(new LuckSlideListener(this, accept));
	}

	final void onSlideEnd(boolean accept) {
		// Only an accepted slide with a picture reports a pick, by the picture's position.
		if (accept && picture != null)
			fragment.onPictureSelected(picture.position);
		fragment.updateButtonSelection(accept, false);
		setTranslationX(0);
		setRotation(0);
		// The cards swap: this one goes to the selected offsets behind, and the other goes to the
		// normal offsets and is raised to the front.
		isTopImage = false;
		moveTo(selectedLeft, selectedTop);
		if (otherView != null) {
			otherView.isTopImage = true;
			otherView.moveTo(normalLeft, normalTop);
			otherView.bringToFront();
		}
		// Cleared so the card draws the loading picture until assignPicture gives it a new one.
		// isSwitchOk is set before that call, so the card is ready to move again.
		picture = null;
		isSwitchOk = true;
		fragment.assignPicture(this);
	}

	private void moveTo(int left, int top) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// Without layout params, such as before the card is added to its parent, the position is
		// left unchanged.
		if (params != null) {
			params.leftMargin = left;
			params.topMargin = top;
			setLayoutParams(params);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture to other views, so a back card or a sliding card
		// takes no touches.
		if (!isTopImage || !isSwitchOk)
			return false;
		// dx is computed before the switch; on ACTION_DOWN it uses the old downX, but it is not
		// used there.
		float dx = event.getRawX() - downX;
		int threshold = viewWidth / 4;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			return true;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(dx);
			// With a viewWidth of 800, threshold is 200. A 250 px drag right tilts the card 250 *
			// 15 / 800 = 4.7 degrees and calls updateButtonSelection(true, true), and releasing
			// there slides. A 100 px drag snaps back.
			setRotation(dx * 15 / viewWidth);
			fragment.updateButtonSelection(dx > 0, Math.abs(dx) > threshold);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture always snaps back, whatever the distance.
			if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > threshold) {
				slide(dx > 0);
			} else {
				setTranslationX(0);
				setRotation(0);
				fragment.updateButtonSelection(dx > 0, false);
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The matrix maps the card's drawing: the frame is drawn at its origin and the picture
		// into srcRect. Bitmaps already recycled are skipped, so drawing after recycle does not
		// fail.
		canvas.save();
		canvas.concat(matrix);
		if (frameBitmap != null && !frameBitmap.isRecycled())
			canvas.drawBitmap(frameBitmap, 0, 0, paint);
		Bitmap shown = picture != null ? picture.bitmap : loadingBitmap;
		if (shown != null && !shown.isRecycled())
			canvas.drawBitmap(shown, null, srcRect, paint);
		canvas.restore();
	}
}
