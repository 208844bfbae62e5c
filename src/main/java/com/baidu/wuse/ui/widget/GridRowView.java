/*
 * Fills a collection row from an AlbumItem. The text sits on one side, beside a fixed strip of
 * three reusable pictures built in the constructor. bindAlbum fills or hides those pictures on
 * each bind.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.AlbumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of a collection: title, product count and follow button, beside its first product pictures,
 * so that a short screen shows more than four rows.
 */
public class GridRowView extends LinearLayout {
	/** Pictures shown in the row. */
	private static final int PICTURE_COUNT = 3;
	private TextView titleText;
	private TextView countText;
	private TextView followText;
	private final List<PictureItemView> pictures = new ArrayList<PictureItemView>();

	public GridRowView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		LayoutInflater.from(context).inflate(R.layout.grid_row_view, this, true);
		titleText = (TextView) findViewById(R.id.album_title);
		countText = (TextView) findViewById(R.id.album_count);
		followText = (TextView) findViewById(R.id.pulllist_fans_add_btn_text);
		LinearLayout strip = (LinearLayout) findViewById(R.id.album_products);
		// The strip uses about half the width. With 1080 px and a padding of 24, size is (1080 -
		// 48) / 6 - 24 = 148, so three pictures with 24 px margins take 516 px.
		int size = (getResources().getDisplayMetrics().widthPixels - padding * 2) / (PICTURE_COUNT * 2) - padding;
		for (int i = 0; i < PICTURE_COUNT; i++) {
			PictureItemView picture = new PictureItemView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.rightMargin = padding;
			strip.addView(picture, params);
			pictures.add(picture);
		}
	}

	public final void bindAlbum(AlbumItem album) {
		titleText.setText(album.title);
		// A null count shows "0 件商品".
		countText.setText((album.productNum == null ? "0" : album.productNum) + " 件商品");
		// Only "1" marks the collection as followed.
		boolean following = "1".equals(album.followed);
		followText.setSelected(following);
		followText.setText(following ? R.string.following : R.string.attention);
		// A null products list counts as empty, so all three slots are hidden. More than three
		// products shows only the first three.
		int count = album.products == null ? 0 : album.products.size();
		for (int i = 0; i < pictures.size(); i++) {
			PictureItemView picture = pictures.get(i);
			if (i < count) {
				picture.setVisibility(View.VISIBLE);
				picture.loadImage(album.products.get(i).imageUrl);
			} else {
				// Hidden slots keep their space, so the row layout doesn't shift between binds.
				picture.setVisibility(View.INVISIBLE);
				picture.loadImage("");
			}
		}
	}
}
