/*
 * Collects the settings that every card on the luck page needs, and builds cards from them. create
 * hands each new LuckImageView the context and this factory itself, so fill in the public fields
 * before the first call to create.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.baidu.wuse.ui.LuckFrameFragment;

/**
 * Builds the cards of the luck page; each create copies the fields as they are set then.
 */
public final class LuckImageViewFactory {
	final Context context;
	public LuckFrameFragment fragment;
	public Bitmap loadingBitmap;
	public Bitmap frameBitmap;
	/** Places the frame inside the card. */
	public Matrix matrix;
	public boolean isTopImage;
	public int viewWidth;
	public int viewHeight;
	/** Side of the card. */
	public int pictureSize;
	/** Side of the frame. */
	public int frameSize;
	/** Where the card sits on top. */
	public int normalLeft;
	public int normalTop;
	/** Where the card sits below the other. */
	public int selectedLeft;
	public int selectedTop;
	/** Where the picture goes inside the frame. */
	public Rect srcRect;

	public LuckImageViewFactory(Context context) {
		this.context = context;
	}

	/**
	 * The context comes from the constructor. Each call makes a separate card, whatever the fields
	 * hold at that moment.
	 */
	public LuckImageView create() {
		return new LuckImageView(context, this);
	}
}
