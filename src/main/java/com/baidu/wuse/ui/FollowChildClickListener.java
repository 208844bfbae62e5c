package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductGroup;

/**
 * Handles taps inside users-list rows: opening a profile, or toggling follow.
 */
final class FollowChildClickListener implements ItemSelectListener {

	final FollowFragment owner;

	FollowChildClickListener(FollowFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(View view, int position) {
		switch (view.getId()) {
		case R.id.user_logo:
		case R.id.user_info:
		case R.id.good_area:
			ProductGroup product = owner.followList.get(position);
			String id = product.title; // title 记录的是用户 id
			if (id != null) {
				String type = "other_shop";
				// A count of 0 means a personal user; any other value means a shop.
				int follow = product.count;
				if (follow == 0)
					type = "other_person";
				else
					type = "other_shop";
				
				((BaseFragmentActivity) owner.getActivity()).startOthersActivity(type, id);
			}
			break;
		case R.id.follow_navigation:
			// The selected state means currently following. It is flipped before the request is
			// sent.
			boolean isFollowing = view.isSelected();
			view.setSelected(!isFollowing);
			TextView textView = (TextView) view.findViewById(R.id.follow_navigation_text);

			ProductGroup productItem = owner.followList.get(position);
			if (isFollowing) {
				textView.setText(R.string.attention);
				owner.presenter.unfollow(productItem);
				// note records the new state: "1" following, "0" not.
				productItem.note = new String("0");
			} else {
				textView.setText(R.string.following);
				owner.presenter.follow(productItem);
				productItem.note = new String("1");
			}

			productItem.category = FollowFragment.adjustCount(isFollowing, productItem.category);
			// Redraws the list so the changed row shows its new state.
			owner.followAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
