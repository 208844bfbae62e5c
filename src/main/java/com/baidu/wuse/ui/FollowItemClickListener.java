package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.R;
import com.baidu.wuse.model.FeedProduct;
import com.baidu.wuse.model.ProductBase;

/**
 * Handles taps on product feed items. A logo tap opens the owner's page; any other tap opens the
 * product.
 */
final class FollowItemClickListener implements ItemSelectListener {

	final FollowFragment owner;

	FollowItemClickListener(FollowFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(View view, int position) {

		if (view.getId() == R.id.round_logo) {
			// position indexes followData.products directly.
			ProductBase product = owner.followData.products.get(position);
			if (product instanceof FeedProduct) {
				String userId = ((FeedProduct) product).userId;
				// Without a user id there is nothing to open, so the tap is dropped.
				if (userId != null) {
					StatService.onEvent(owner.getActivity(), "home_fellow_photo_click", "首页关注头像点击事件", 1);
					// The type starts as shop and is settled by the userType check below.
					String type = "other_shop";
					String userType = ((FeedProduct) product).userType; // 为空或为"0"时是个人用户
					if (userType != null && !userType.equals("0"))
						type = "other_shop";
					else
						type = "other_person";
					((BaseFragmentActivity) owner.getActivity()).startOthersActivity(type, userId);
				}
			}
		} else {
			StatService.onEvent(owner.getActivity(), "home_fellow_picture_click", "首页关注图片点击事件", 1);
			String productId = owner.followData.products.get(position).productId;
			((BaseFragmentActivity) owner.getActivity()).startGoodDetailActivity(productId);
		}
	}
}
