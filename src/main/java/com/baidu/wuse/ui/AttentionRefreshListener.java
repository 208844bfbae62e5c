/*
 * Pull-to-refresh listener that does no loading itself; it only schedules a message on
 * AttentionFragment's handler.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * The fragment whose handler receives the delayed message.
	 */
	final AttentionFragment owner;
	
	AttentionRefreshListener(AttentionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull reloads all three lists through the -10001 message after 300 ms.
		owner.handler.sendEmptyMessageDelayed(-10001, 300);
	}
}
