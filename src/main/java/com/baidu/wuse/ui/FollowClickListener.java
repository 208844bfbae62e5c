/*
 * Acts on clicks inside the rows of CollectUsersFragment's list. A click on the logo, the info or
 * the goods area opens that user's page. A click on the follow control toggles following, but only
 * after a login check. The toggle flips the view's selected state and sets its label. It then
 * calls follow or unfollow on the fragment's data manager, records the new state in the item,
 * adjusts the follower count and redraws the list.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.UserItem;

/**
 * Row clicks in CollectUsersFragment's list; pAdapterId indexes fragment.collectors.
 */
final class FollowClickListener implements ItemSelectListener {
    final CollectUsersFragment fragment;

    FollowClickListener(CollectUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(View pView, int pAdapterId) {
        switch (pView.getId()) {
            case R.id.user_logo:
            case R.id.user_info:
            case R.id.good_area:
                UserItem item = fragment.collectors.get(pAdapterId);
                String userId = item.userId;
                String type = "other_shop";
                // A row with no user id opens nothing.
                if (null == userId) {
                    return;
                }
                // A userType of 0 opens the page as "other_person"; any other type opens it as
                // "other_shop".
                if (0 == item.userType) {
                    type = "other_person";
                }
                ((BaseFragmentActivity) fragment.getActivity()).startOthersActivity(
                        type, userId);
                break;
            case R.id.follow_navigation:
                // When requireLogin returns true, the click is dropped and nothing changes.
                if (fragment.requireLogin()) {
                    return;
                }

                // The view's selected state is the follow state before this click, and it decides
                // which way the toggle goes.
                boolean isFollowed = pView.isSelected();
                pView.setSelected(!isFollowed);
                TextView followText = (TextView) pView.findViewById(R.id.follow_navigation_text);
                UserItem user = fragment.collectors.get(pAdapterId);
                if (isFollowed) {
                    followText.setText(R.string.attention);
                    fragment.dataManager.unfollow(user);
                    // followed stores the new state as "1" or "0". adjustCount receives the
                    // state from before the click.
                    user.followed = new String("0");
                } else {
                    followText.setText(R.string.following);
                    fragment.dataManager.follow(user);
                    user.followed = new String("1");
                }
                user.followerCount = CollectUsersFragment.adjustCount(isFollowed, user.followerCount);
                // Redraws the rows so that the new label state and count show.
                fragment.collectorsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
