/*
 * Reacts to taps on a followed user, shop or collection row. When the adapter reports dirty, the
 * row's follow button state decides between a follow and an unfollow request. Otherwise the tap
 * opens the row's detail screen with a request code that AttentionFragment.onActivityResult uses
 * to sync the follow state back.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;
import com.baidu.wuse.protocol.api.FollowType;

final class ItemActionListener implements OnItemActionListener {
	final AttentionFragment owner;
	/**
	 * item点击
	 */

	ItemActionListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemAction(View v, int position) {
		if (v != null) {
			TextView followBtn = (TextView) v.findViewById(R.id.fans_add_btn_text);
			// A selected button sends follow and an unselected one sends unfollow, for the current
			// tab's entity at this position.
			boolean isFollow = followBtn.isSelected();
			String type = owner.adapter.getType();
			// 处于编辑状态则修改数据
			if (owner.adapter.isDirty()) {
				if (isFollow) {
					if ("atte_user".equals(type)) {
						owner.followRequest.follow(owner.userId,
								owner.userList.get(position).userId, FollowType.follow_user);
					} else if ("atte_shop".equals(type)) {
						owner.followRequest.follow(owner.userId, 
								owner.shopList.get(position).userId, FollowType.follow_shop);
					} else if ("atte_coll".equals(type)) {
						owner.followRequest.follow(owner.userId,
								owner.collList.get(position).collectionId, FollowType.follow_album);
					}
				} else {
					if ("atte_user".equals(type)) {
						owner.followRequest.unfollow(owner.userId,
								owner.userList.get(position).userId, FollowType.follow_user);
					} else if ("atte_shop".equals(type)) {
						owner.followRequest.unfollow(owner.userId,
								owner.shopList.get(position).userId, FollowType.follow_shop);
					} else if ("atte_coll".equals(type)) {
						owner.followRequest.unfollow(owner.userId,
								owner.collList.get(position).collectionId, FollowType.follow_album);
					}
				}
				// Only the rows are redrawn; the lists themselves are not changed here.
				owner.adapter.notifyDataSetChanged();
			} else {
				if ("atte_user".equals(type)) {
					String userId = owner.userList.get(position).userId;
					// A row without a user id opens nothing.
					if (userId != null && !NullCheck.isNullOrEmpty(userId)) {
						Intent targetUserInfo = new Intent(owner.context, OthersActivity.class);
						targetUserInfo.putExtra("type", "other_person");
						targetUserInfo.putExtra("id", userId);
						// The position comes back in "data" so the result updates the same row.
						// Codes 1, 2 and 3 choose the user, shop or collection list there.
						targetUserInfo.putExtra("data", position);
						owner.startActivityForResult(targetUserInfo, 1);
					}
				} else if ("atte_shop".equals(type)) {
					String shopId = owner.shopList.get(position).userId;
					if (shopId != null && !NullCheck.isNullOrEmpty(shopId)) {
						Intent targetShopInfo = new Intent(owner.context, OthersActivity.class);
						targetShopInfo.putExtra("type", "other_shop");
						targetShopInfo.putExtra("id", shopId);
						targetShopInfo.putExtra("data", position);
						owner.startActivityForResult(targetShopInfo, 2);
					}
				} else if ("atte_coll".equals(type)) {
					Intent collInfo = new Intent(owner.context,
							PersonSettingMiddleActivity.class);
					// Collections open a different activity, which gets the viewer's id as userid
					// alongside the collection id.
					collInfo.putExtra("type", "coll_detail");
					collInfo.putExtra("coll_type", "other");
					collInfo.putExtra("userid", owner.userId);
					collInfo.putExtra("coll_id", owner.collList.get(position).collectionId);
					collInfo.putExtra("data", position);
					owner.startActivityForResult(collInfo, 3);
				}
			}
		}
		
	}
}
