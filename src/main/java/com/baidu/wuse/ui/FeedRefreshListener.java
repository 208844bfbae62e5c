/*
 * Turns a pull-to-refresh on the discovery feed into a -10001 message, which is posted to the
 * fragment's handler after 300 ms.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeedRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final DiscoveryFragment owner;

	FeedRefreshListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.handler.sendEmptyMessageDelayed(-10001, 300L);
	}
}
