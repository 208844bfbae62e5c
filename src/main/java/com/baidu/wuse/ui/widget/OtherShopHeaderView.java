/*
 * Inflates the store header layout into this view, fills it from a StoreUserInfo, and turns taps
 * on four views into empty handler messages. The follow button's selected state does two jobs: it
 * is what the user sees, and it decides which message a tap sends. So setFollowed and setShopInfo
 * together decide whether the next tap asks to follow or to unfollow.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.StoreUserInfo;

/**
 * Header of a store page: avatar, name, description, follow button, fans and product counts.
 * Taps go to the handler: 25001 back, 25002 fans, 25003 follow, 25004 unfollow, 25005 the store's
 * publish page.
 */
public class OtherShopHeaderView extends LinearLayout implements View.OnClickListener {
	private Handler handler;
	private CircleImageView avatarView;
	private TextView nameText;
	private TextView descriptionText;
	private TextView fansText;
	private TextView productsText;
	private TextView followText;

	public OtherShopHeaderView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		LayoutInflater.from(context).inflate(R.layout.other_shop_header_view, this, true);
		avatarView = (CircleImageView) findViewById(R.id.shop_avatar);
		nameText = (TextView) findViewById(R.id.shop_name);
		descriptionText = (TextView) findViewById(R.id.shop_description);
		fansText = (TextView) findViewById(R.id.shop_fans);
		productsText = (TextView) findViewById(R.id.shop_products);
		followText = (TextView) findViewById(R.id.shop_follow_btn_text);
		// Only these four views get the listener, and onClick tells them apart by id.
		int[] ids = { R.id.shop_back, R.id.shop_fans, R.id.shop_follow_btn, R.id.shop_publish };
		for (int id : ids)
			findViewById(id).setOnClickListener(this);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setShopInfo(StoreUserInfo shop) {
		avatarView.loadImage(shop.portraitUrl == null ? "" : shop.portraitUrl);
		nameText.setText(shop.nickName);
		descriptionText.setText(shop.description);
		// A missing count shows as 0, so null gives "0 粉丝". Any other value is shown as it was
		// sent.
		fansText.setText((shop.followerCount == null ? "0" : shop.followerCount) + " 粉丝");
		productsText.setText((shop.productCount == null ? "0" : shop.productCount) + " 件商品");
		// Only the exact string "1" means followed. Null or any other value shows the follow
		// prompt.
		setFollowed("1".equals(shop.followed));
	}

	/**
	 * Shows the follow button as following (true) or not.
	 */
	public final void setFollowed(boolean following) {
		followText.setSelected(following);
		followText.setText(following ? R.string.following : R.string.attention);
	}

	@Override
	public void onClick(View view) {
		// Taps made before setHandler, or after the handler is set to null, are dropped.
		if (handler == null)
			return;
		switch (view.getId()) {
		case R.id.shop_back:
			handler.sendEmptyMessage(25001);
			break;
		case R.id.shop_fans:
			handler.sendEmptyMessage(25002);
			break;
		case R.id.shop_follow_btn:
			// A selected button (following) sends 25004 to unfollow, otherwise 25003 is sent. The
			// button is not flipped here; it changes only when setFollowed or setShopInfo runs
			// again.
			handler.sendEmptyMessage(followText.isSelected() ? 25004 : 25003);
			break;
		case R.id.shop_publish:
			handler.sendEmptyMessage(25005);
			break;
		default:
			break;
		}
	}
}
