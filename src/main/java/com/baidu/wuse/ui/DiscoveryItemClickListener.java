/*
 * Opens the product detail page for a tapped discovery picture, logging a statistics event through
 * StatService just before.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.mobstat.StatService;

final class DiscoveryItemClickListener implements ItemSelectListener {
	/**
	 * owner.items and getActivity are read at tap time, so they reflect the fragment's current
	 * state.
	 */
	final DiscoveryFragment owner;

	DiscoveryItemClickListener(DiscoveryFragment discoveryFragment) {
		owner = discoveryFragment;
	}

	@Override
	public final void onItemSelected(View view, int position) {
		// position indexes owner.items directly, and the host activity must be a
		// BaseFragmentActivity for the cast to succeed.
		StatService.onEvent(owner.getActivity(), "home_discovery_picture_click", "首页发现图片点击事件", 1);
		((BaseFragmentActivity)owner.getActivity()).startGoodDetailActivity(owner.items.get(position).productId);
	}
}
