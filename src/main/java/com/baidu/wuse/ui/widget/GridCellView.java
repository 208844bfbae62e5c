/*
 * A grid cell that shows one product picture; setImageUrl passes the url straight to loadImage.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;

/**
 * A product cell of a grid: a PictureItemView built from code.
 */
public class GridCellView extends PictureItemView {
	public GridCellView(Context context) {
		super(context);
	}

	public final void setImageUrl(String url) {
		loadImage(url);
	}
}
