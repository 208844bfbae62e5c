/*
 * Hosts the home screen's discovery and follow tabs, swapping the matching child fragment into
 * child_content_frame, along with luck and find-friend buttons. One HomeTabClickListener serves
 * all four buttons. The views are inflated once, with the discovery tab shown by default.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.wuse.R;

/**
 * Home Fragment
 */
public final class HomeFragment extends BaseFragment {
    /**
     * discovery Button
     */
    Button discoveryButton;
    /**
     * follow Button
     */
    Button followButton;

    /**
     * Child fragment for the discovery tab, null until the first showDiscoveryTab call creates it.
     */
    private DiscoveryFragment discoveryFragment;
    /**
     * 关注 Fragment
     */
    FollowFragment followFragment;

    /**
     * discovery/follow Button click listener
     */
    private View.OnClickListener tabClickListener = new HomeTabClickListener(this);

    /**
     * select the discovery tab and show its fragment
     */
    final void showDiscoveryTab() {
        // Both buttons' selected state is set together, so exactly one tab appears chosen.
        followButton.setSelected(false);
        discoveryButton.setSelected(true);
        // Created lazily and kept, so switching back reuses the same DiscoveryFragment instance.
        if (discoveryFragment == null) {
            discoveryFragment = new DiscoveryFragment();
        }
        // Skipped while it is already added, so tapping the current tab does not rerun the
        // transaction.
        if (!discoveryFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.child_content_frame, discoveryFragment)
                    .attach(discoveryFragment).commit();
        }
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // Only the first call builds the views and picks the default tab; later calls reuse
        // contentView and keep whichever tab was selected.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.home_frame, null);

            discoveryButton = (Button) contentView.findViewById(R.id.discovery_button);
            followButton = (Button) contentView.findViewById(R.id.follow_button);
            followButton.setOnClickListener(tabClickListener);
            discoveryButton.setOnClickListener(tabClickListener);
            contentView.findViewById(R.id.luck_button).setOnClickListener(tabClickListener);
            contentView.findViewById(R.id.find_friend).setOnClickListener(tabClickListener);
            showDiscoveryTab();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
