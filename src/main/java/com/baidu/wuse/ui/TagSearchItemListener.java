/*
 * Turns a tap on a tag search result row into navigation or a follow change. It reads the list,
 * type, data manager and adapter of the fragment it was built with. Product rows always open the
 * product page, and user rows act by the id of the tapped view.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.UserItem;

/**
 * 点击商品
 */
final class TagSearchItemListener implements ItemSelectListener {

	final TagSearchFragment fragment; 
	
	TagSearchItemListener(TagSearchFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(View v, int pos) {
		// "0" means the list holds products, and any tap opens that product. currentType is null
		// before the first result.
		if (fragment.currentType.equals("0")) {
			String productId = fragment.productList.get(pos).productId;
			((BaseFragmentActivity) fragment.getActivity()).startGoodDetailActivity(productId);
			return;
		}
		// Taps on any view id outside the listed cases do nothing.
		switch (v.getId()) {
		case R.id.user_logo:
		case R.id.user_info:
		case R.id.good_area:
			UserItem item = fragment.userList.get(pos);
			String userId = item.userId;
			if (userId != null) {
				// A userType of zero opens the personal page, any other type the shop page.
				String pageName = item.userType == 0 ? "other_person"
						: "other_shop";
				((BaseFragmentActivity) fragment.getActivity()).startOthersActivity(pageName, userId);
			}
			break;
		case R.id.follow_navigation:
			// Nothing changes unless requireLogin returns false.
			if (!fragment.requireLogin()) {
				// The selected state is the current follow state; it flips before the request is
				// sent.
				boolean follow = v.isSelected();
				v.setSelected(!follow);
				// v must be the follow button itself, since its text child is looked up under it.
				TextView status = (TextView) v
						.findViewById(R.id.follow_navigation_text);
				UserItem user = fragment.userList.get(pos);
				// 调整粉丝数 follow=true 取消关注 否则 增加关注
				if (follow) {
					status.setText(R.string.attention);
					fragment.dataManager.unfollowUser(user);
					// followed holds "0" when not followed and "1" when followed.
					user.followed = new String("0");
				} else {
					status.setText(R.string.following);
					fragment.dataManager.followUser(user);
					user.followed = new String("1");
				}
				user.followerCount = TagSearchFragment.adjustCount(follow, user.followerCount);
				// One redraw shows both the new followed flag and the adjusted follower count.
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
