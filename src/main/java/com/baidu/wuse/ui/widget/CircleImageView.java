/*
 * Circular image view that loads remote pictures through the shared Universal Image Loader. The
 * attribute constructor reads border colour, border width and three placeholder drawables, then
 * builds display options that draw the bitmap with a CircleBitmapDisplayer, cache it in memory and
 * on disk, and downsample it by whole powers. loadImage passes a URL to the loader with those
 * options and a PictureLoadListener.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.wuse.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class CircleImageView extends ImageView {
	private int cornerRadius = 0;
	private int borderWidth = 0;
	private int borderColor = 0;
	private int defaultColor = -1;
	private int fillColor = 0;
	private Drawable emptyUriDrawable;
	private Drawable failDrawable;
	private Drawable loadingDrawable;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;

	/**
	 * Leaves imageLoader and displayOptions null, so loadImage is only usable on views built with
	 * an AttributeSet.
	 */
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read first because the options take their drawables, border colour and
		// border width.
		setRoundAttribute(attrs);
		// getInstance returns the process-wide loader, which must already be initialized before
		// displayImage runs.
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(failDrawable)
				.showImageOnLoading(loadingDrawable)
				.showImageForEmptyUri(emptyUriDrawable)
				.displayer(new CircleBitmapDisplayer(borderColor, borderWidth))
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	private void setRoundAttribute(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.roundedimageview);
		// Indexes follow the order of R.styleable.roundedimageview. Missing colors fall back to
		// -1, which is 0xFFFFFFFF, opaque white.
		borderColor = ta.getColor(0, defaultColor);
		fillColor = ta.getColor(1, defaultColor);
		emptyUriDrawable = ta.getDrawable(5);
		failDrawable = ta.getDrawable(6);
		loadingDrawable = ta.getDrawable(4);
		// Dimensions are converted to whole pixels; an absent attribute gives 0.
		cornerRadius = ta.getDimensionPixelSize(2, 0);
		borderWidth = ta.getDimensionPixelSize(3, 0);
		// Recycling hands the TypedArray back for reuse, so it must follow the last read.
		ta.recycle();
	}

	public final void loadImage(String url) {
		// A null or empty URL makes the loader show emptyUriDrawable instead of fetching anything.
		this.imageLoader.displayImage(url, this, displayOptions,
				new PictureLoadListener(this));
	}
}
