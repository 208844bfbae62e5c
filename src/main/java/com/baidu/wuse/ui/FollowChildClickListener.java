/*
 * Handles taps inside a followed-user row of FollowFragment. The logo, info or goods area opens
 * that user's page. The follow button switches the follow state on screen and also through the
 * fragment's loader.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.UserItem;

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
			UserItem item = owner.followList.get(position);
			String id = item.userId;
			if (id != null) {
				String type = "other_shop";
				// A userType of 0 means a personal user; any other value means a shop.
				int userType = item.userType;
				if (userType == 0)
					type = "other_person";
				else
					type = "other_shop";
				
				((BaseFragmentActivity) owner.getActivity()).startOthersActivity(type, id);
			}
			break;
		case R.id.follow_navigation:
			// The button's selected state holds the current follow state. It is flipped here, and
			// the text, the loader call and followed below are all chosen from the old value.
			boolean isFollowing = view.isSelected();
			view.setSelected(!isFollowing);
			TextView textView = (TextView) view.findViewById(R.id.follow_navigation_text);

			UserItem user = owner.followList.get(position);
			if (isFollowing) {
				textView.setText(R.string.attention);
				owner.presenter.unfollow(user);
				// followed records the new state: "1" following, "0" not.
				user.followed = new String("0");
			} else {
				textView.setText(R.string.following);
				owner.presenter.follow(user);
				user.followed = new String("1");
			}

			// adjustCount receives the state as it was before the tap, together with the current
			// count.
			user.followerCount = FollowFragment.adjustCount(isFollowing, user.followerCount);
			// Redraws the row so the new text, count and followed value appear.
			owner.followAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
