package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Picture view with a round logo view.
 */
public class PictureItemView extends RelativeLayout {
	/** Context. */
	private Context context;
	/** Image loader. */
	private ImageLoader imageLoader = null;
	/** Display options for image loading. */
	private DisplayImageOptions displayOptions = null;
	/** Image view object for displaying the gallery picture. */
	private ImageView imageView;
	/** Round logo view object. */
	private CircleImageView logoView;
	/** Whether having transparent background. */
	private boolean transparentBackground = false;
	
	/** Construct from code. */
	public PictureItemView(Context context) {
		// Keeps transparentBackground false, so the picture_backgroud placeholder is used.
		super(context);
		this.context = context;
		initViews();
	}

	/** Construct from XML. */
	public PictureItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Set before initViews, which picks the placeholder from it.
		transparentBackground = true;
		initViews();
	}

	/**
	 * Initialize the view.
	 */
	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.picture_item, this, true);

		int placeHolder = transparentBackground ? R.drawable.transparent
				: R.drawable.picture_backgroud;
		imageView = (ImageView) findViewById(R.id.good_image);
		logoView = (CircleImageView) findViewById(R.id.round_logo);
		this.imageLoader = ImageLoader.getInstance();
		// Only a loading placeholder is set; failed and empty loads get no image of their own.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeHolder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	/**
	 * Loads the image at the given URL.
	 * 
	 * @param url URL of the image.
	 */
	public final void loadImage(String url) {
		// Loads into the inner image view, not this layout; the logo view is not loaded here.
		this.imageLoader.displayImage(url, imageView, displayOptions, new PictureLoadListener(this));
	}
}
