/*
 * Answers a pull-down on the search list by posting a delayed message to the fragment's handler
 * rather than loading here, so the handler's receiver does the work.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新的监听
 */
final class TagSearchRefreshListener implements OnRefreshListener<ListView> {

	final TagSearchFragment fragment;

	TagSearchRefreshListener(TagSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reruns the tag search with the current keyword after 300 ms; a what 1 result then ends
		// the refresh animation.
		fragment.handler.sendEmptyMessageDelayed(-10001,
				300L);
	}
}
