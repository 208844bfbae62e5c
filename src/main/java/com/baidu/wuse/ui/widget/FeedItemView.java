/*
 * Builds one product card by inflating feed_item_view into this vertical LinearLayout, sizes its
 * picture to the width and height given to the constructor, and then shows a product's picture,
 * title and store name through setItem.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.CollectionItem;

/**
 * Product card of a collection's grid: picture, title and store name.
 */
public class FeedItemView extends LinearLayout {
	private PictureItemView pictureView;
	private TextView titleText;
	private TextView storeText;

	public FeedItemView(Context context, int width, int height) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.feed_item_view, this, true);
		pictureView = (PictureItemView) findViewById(R.id.feed_image);
		// The picture's size comes only from the constructor arguments, because these params
		// replace the ones it got from the layout file.
		pictureView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		titleText = (TextView) findViewById(R.id.feed_title);
		storeText = (TextView) findViewById(R.id.feed_store);
	}

	/**
	 * Shows a product with its store name.
	 */
	public final void setItem(CollectionItem item) {
		pictureView.loadImage(item.imageUrl);
		titleText.setText(item.title);
		storeText.setText(item.storeName);
	}
}
