/*
 * An image-loading listener that keeps every SimpleImageLoadingListener callback as the library
 * defines it. The owner view passed in is not stored.
 */
package com.baidu.wuse.ui.widget;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image load listener of a PictureItemView or CircleImageView; the display options already show the
 * placeholders, so it does nothing.
 */
final class PictureLoadListener extends SimpleImageLoadingListener {

	PictureLoadListener(View owner) {
	}
}
