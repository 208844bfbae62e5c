/*
 * Routes taps on the home screen's four buttons, logging each through StatService before acting.
 * Discovery and follow switch the child fragment inside HomeFragment, while luck and find-friend
 * start other screens.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.R;

/**
 * tab click Listener
 */
final class HomeTabClickListener implements View.OnClickListener {
    /**
     * this Fragment
     */
    final HomeFragment fragment;

    /**
     * 构造方法
     * @param fragment {@link com.baidu.wuse.ui.HomeFragment}
     */
    HomeTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so any other view given this listener is ignored.
        switch (view.getId()) {
            case R.id.discovery_button:
                // Each event is reported with an id, a label and a count of 1 per tap.
                StatService.onEvent(fragment.getActivity(), "home_discovery_btn", "首页发现按钮", 1);
                fragment.showDiscoveryTab();
                break;
            case R.id.follow_button:
                StatService.onEvent(fragment.getActivity(), "home_fellow_btn", "首页关注按钮", 1);
                // Mirrors showDiscoveryTab for the follow tab, creating FollowFragment once and
                // replacing the child content only when it is not already added.
                fragment.followButton.setSelected(true);
                fragment.discoveryButton.setSelected(false);
                if (fragment.followFragment == null) {
                    fragment.followFragment = new FollowFragment();
                }
                if (!fragment.followFragment.isAdded()) {
                    fragment.getChildFragmentManager().beginTransaction()
                            .replace(R.id.child_content_frame, fragment.followFragment)
                            .attach(fragment.followFragment).commit();
                }
                break;
            case R.id.luck_button:
                StatService.onEvent(fragment.getActivity(), "home_luck_btn", "home_luck_btn", 1);
                // HomeLuckActivity is started through an explicit intent built on the fragment's
                // context.
                fragment.startActivity(new Intent(fragment.context, HomeLuckActivity.class));
                break;
            case R.id.find_friend:
                // After logging, the host is cast to BaseFragmentActivity to start the find-friend
                // screen, so this button relies on the home screen sitting in such an activity.
                StatService.onEvent(fragment.getActivity(), "home_friend_btn", "首页邀请好友按钮", 1);
                ((BaseFragmentActivity) fragment.getActivity()).startFindFriendActivity();
                break;
            default:
                break;
        }
    }
}
