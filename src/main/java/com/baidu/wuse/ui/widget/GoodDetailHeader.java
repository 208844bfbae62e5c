/*
 * Builds the top of the product page once and fills it from a ProductDetailPage in setDetail. The
 * same header handles taps on the collector count, poster, album and store rows, and opens the
 * matching page through the fragment's activity. Taps before setDetail, or while the fragment has
 * no activity, do nothing.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductDetailPage;
import com.baidu.wuse.ui.BaseFragmentActivity;
import com.baidu.wuse.ui.GoodDetailFragment;

/**
 * Header of the product page: picture, title, price, brand, collector count, the poster with the
 * comment, the collection and the store, then the guess list's title.
 */
public class GoodDetailHeader extends LinearLayout implements View.OnClickListener {
	private final GoodDetailFragment fragment;
	/**
	 * Null until setDetail runs; onClick reads its ids from here.
	 */
	private ProductDetailPage detail;
	private PictureItemView imageView;
	private TextView titleText;
	private TextView priceText;
	private TextView brandText;
	private TextView saverText;
	private CircleImageView posterAvatar;
	private TextView posterName;
	private TextView posterComment;
	private TextView albumText;
	private CircleImageView storeAvatar;
	private TextView storeName;

	public GoodDetailHeader(Context context, GoodDetailFragment fragment) {
		super(context);
		this.fragment = fragment;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		LayoutInflater.from(context).inflate(R.layout.good_detail_header, this, true);
		imageView = (PictureItemView) findViewById(R.id.detail_image);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// The picture is a square as wide as the screen, for example 1080 by 1080 px.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		titleText = (TextView) findViewById(R.id.detail_title);
		priceText = (TextView) findViewById(R.id.detail_price);
		brandText = (TextView) findViewById(R.id.detail_brand);
		saverText = (TextView) findViewById(R.id.detail_saver);
		posterAvatar = (CircleImageView) findViewById(R.id.detail_poster_avatar);
		posterName = (TextView) findViewById(R.id.detail_poster_name);
		posterComment = (TextView) findViewById(R.id.detail_poster_comment);
		albumText = (TextView) findViewById(R.id.detail_album);
		storeAvatar = (CircleImageView) findViewById(R.id.detail_store_avatar);
		storeName = (TextView) findViewById(R.id.detail_store_name);
		saverText.setOnClickListener(this);
		findViewById(R.id.detail_poster).setOnClickListener(this);
		albumText.setOnClickListener(this);
		findViewById(R.id.detail_store).setOnClickListener(this);
	}

	/**
	 * detailInfo, poster, collection and store must all be non-null, as each is read without a
	 * check.
	 */
	public final void setDetail(ProductDetailPage detail) {
		this.detail = detail;
		imageView.loadImage(detail.detailInfo.imageUrl);
		titleText.setText(detail.detailInfo.title);
		// A null price leaves the text empty rather than showing a bare currency sign.
		priceText.setText(detail.detailInfo.price == null ? "" : "￥" + detail.detailInfo.price);
		brandText.setText(detail.detailInfo.brand);
		saverText.setText((detail.detailInfo.saverNum == null ? "0" : detail.detailInfo.saverNum) + " 人收集");
		// The poster, album and store rows are hidden when their id is null or empty, so their
		// taps only come with a non-empty id.
		showRow(findViewById(R.id.detail_poster), detail.poster.userId);
		posterAvatar.loadImage(detail.poster.portraitUrl == null ? "" : detail.poster.portraitUrl);
		posterName.setText(detail.poster.nickName);
		posterComment.setText(detail.poster.comment);
		showRow(albumText, detail.collection.collectionId);
		// A null title leaves just the label.
		albumText.setText("收集于专辑：" + (detail.collection.title == null ? "" : detail.collection.title));
		showRow(findViewById(R.id.detail_store), detail.store.userId);
		storeAvatar.loadImage(detail.store.portraitUrl == null ? "" : detail.store.portraitUrl);
		storeName.setText(detail.store.nickName);
	}

	private static void showRow(View row, String id) {
		row.setVisibility(id == null || id.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// Returning here covers taps before the first setDetail and after the fragment is
		// detached.
		if (detail == null || fragment.getActivity() == null)
			return;
		// The host activity must be a BaseFragmentActivity, or this cast fails.
		BaseFragmentActivity activity = (BaseFragmentActivity) fragment.getActivity();
		switch (view.getId()) {
		case R.id.detail_saver:
			// The collector list is opened by product id, with the title passed along.
			activity.startCollectUsersActivity(detail.detailInfo.productId, detail.detailInfo.title);
			break;
		case R.id.detail_poster:
			activity.startOthersActivity("other_person", detail.poster.userId);
			break;
		case R.id.detail_album:
			// The album opens with the poster's user id, the collection's id and title, and the
			// mode string "other".
			activity.startPersonSettingMiddleActivity(detail.poster.userId, detail.collection.collectionId, "other",
					detail.collection.title);
			break;
		case R.id.detail_store:
			activity.startOthersActivity("other_shop", detail.store.userId);
			break;
		default:
			break;
		}
	}
}
