package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductGroup;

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
                ProductGroup categoryItem = fragment.collectors.get(pAdapterId);
                String shopOrUserName = categoryItem.title;
                String type = "other_shop";
                // A row with no title opens nothing.
                if (null == shopOrUserName) {
                    return;
                }
                // A count of 0 opens the page as "other_person"; any other count opens it as
                // "other_shop".
                if (0 == categoryItem.count) {
                    type = "other_person";
                }
                ((BaseFragmentActivity) fragment.getActivity()).startOthersActivity(
                        type, shopOrUserName);
                break;
            case R.id.follow_navigation:
                // When requireLogin() returns true, nothing is toggled.
                if (fragment.requireLogin()) {
                    return;
                }

                // The view's selected state is the current follow state. It is flipped in the UI
                // before dataManager is called.
                boolean isFollowed = pView.isSelected();
                pView.setSelected(!isFollowed);
                TextView followText = (TextView) pView.findViewById(R.id.follow_navigation_text);
                ProductGroup mainItem = fragment.collectors.get(pAdapterId);
                if (isFollowed) {
                    followText.setText(R.string.attention);
                    fragment.dataManager.unfollow(mainItem);
                    // note stores the new follow state as "1" or "0". adjustCount receives the
                    // state from before the click.
                    mainItem.note = new String("0");
                } else {
                    followText.setText(R.string.following);
                    fragment.dataManager.follow(mainItem);
                    mainItem.note = new String("1");
                }
                mainItem.category = CollectUsersFragment.adjustCount(isFollowed, mainItem.category);
                fragment.collectorsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
