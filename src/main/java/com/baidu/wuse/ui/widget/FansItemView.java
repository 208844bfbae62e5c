/*
 * Fills one list row from a user, a collection or a fan item. Each entry point pulls the name,
 * follower count, avatar, follow flag and picture urls out of its model, then the shared show and
 * showPictures draw them. The views are built once in init, and a fixed set of picture views is
 * reused on every bind.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.model.CollectionBase;
import com.baidu.wuse.model.FanItem;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of a user, store or collection: avatar, name, follower count, follow button and a strip of
 * product pictures.
 */
public class FansItemView extends RelativeLayout {
	/** Pictures shown in the strip. */
	private static final int PICTURE_COUNT = 4;
	private CircleImageView avatarView;
	private TextView nameText;
	private TextView countText;
	private TextView followText;
	private LinearLayout productStrip;
	/**
	 * Holds exactly PICTURE_COUNT views once init has run, in strip order.
	 */
	private final List<PictureItemView> pictures = new ArrayList<PictureItemView>();

	public FansItemView(Context context) {
		super(context);
		init();
	}

	/**
	 * Builds the row's views; later calls do nothing.
	 */
	public final void init() {
		// avatarView is set only here, so a non-null value marks that the views were already
		// built.
		if (avatarView != null)
			return;
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		LayoutInflater.from(getContext()).inflate(R.layout.fans_item_view, this, true);
		avatarView = (CircleImageView) findViewById(R.id.fans_avatar);
		nameText = (TextView) findViewById(R.id.fans_name);
		countText = (TextView) findViewById(R.id.fans_count);
		followText = (TextView) findViewById(R.id.fans_add_btn_text);
		productStrip = (LinearLayout) findViewById(R.id.fans_products);
		// With a width of 1080 px and density 3, padding is 24 and size is (1080 - 48) / 4 - 24 =
		// 234. Four pictures with their 24 px margins then take 1032 px, the content width.
		int size = (getResources().getDisplayMetrics().widthPixels - padding * 2) / PICTURE_COUNT - padding;
		for (int i = 0; i < PICTURE_COUNT; i++) {
			PictureItemView picture = new PictureItemView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.rightMargin = padding;
			productStrip.addView(picture, params);
			pictures.add(picture);
		}
	}

	public final void bind(UserInfo user) {
		show(user.nickName, user.followerCount, user.portraitUrl, user.followed);
		// A null products list gives no urls, which hides the whole strip.
		List<String> urls = new ArrayList<String>();
		if (user.products != null) {
			for (ProductImage image : user.products)
				urls.add(image.imageUrl);
		}
		showPictures(urls);
	}

	public final void bind(CollItem collection) {
		show(collection.title, collection.followerCount, collection.portraitUrl, collection.followed);
		List<String> urls = new ArrayList<String>();
		if (collection.products != null) {
			for (CollectionBase product : collection.products)
				urls.add(product.imageUrl);
		}
		showPictures(urls);
	}

	public final void setItem(FanItem item) {
		show(item.nickName, item.followerCount, item.portraitUrl, item.followed);
		List<String> urls = new ArrayList<String>();
		if (item.products != null) {
			for (ProductImage image : item.products)
				urls.add(image.imageUrl);
		}
		showPictures(urls);
	}

	private void show(String name, String followerCount, String avatarUrl, String followed) {
		nameText.setText(name);
		// A null count shows as "0 粉丝".
		countText.setText((followerCount == null ? "0" : followerCount) + " 粉丝");
		avatarView.loadImage(avatarUrl == null ? "" : avatarUrl);
		// Only the string "1" counts as followed; null or any other value shows the attention
		// state.
		boolean following = "1".equals(followed);
		followText.setSelected(following);
		followText.setText(following ? R.string.following : R.string.attention);
	}

	private void showPictures(List<String> urls) {
		// Urls beyond the fourth are not shown.
		productStrip.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
		for (int i = 0; i < pictures.size(); i++) {
			PictureItemView picture = pictures.get(i);
			if (i < urls.size()) {
				picture.setVisibility(View.VISIBLE);
				picture.loadImage(urls.get(i));
			} else {
				// Unused slots are hidden but keep their space, so the shown pictures stay at the
				// left with the same size.
				picture.setVisibility(View.INVISIBLE);
				picture.loadImage("");
			}
		}
	}
}
