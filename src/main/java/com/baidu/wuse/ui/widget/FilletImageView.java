/*
 * Rounded-corner image view whose attribute constructor reads a corner radius, a corner mode and
 * one placeholder drawable, then builds Universal Image Loader options with a
 * RoundedBitmapDisplayer and memory and disk caching. The same placeholder serves while loading
 * and for an empty URL; no failure image is set.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class FilletImageView extends ImageView {
	private int cornerRadius;
	private int cornerMode = 0;
	private Drawable placeholderDrawable;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions = null;

	/**
	 * Leaves imageLoader and displayOptions null and cornerMode at 0.
	 */
	public FilletImageView(Context context) {
		super(context);
	}

	public FilletImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRoundAttribute(attrs);
		this.imageLoader = ImageLoader.getInstance();

		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderDrawable)
				.showImageForEmptyUri(placeholderDrawable)
				.displayer(new RoundedBitmapDisplayer(cornerRadius, cornerMode))
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	private void setRoundAttribute(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.CustomImageView);
		// Absent attributes give a radius of 10 and mode 0, passed to the displayer unchanged.
		cornerRadius = ta.getInt(0, 10);
		cornerMode = ta.getInt(3, 0);
		placeholderDrawable = ta.getDrawable(2);
		ta.recycle();
	}
}
