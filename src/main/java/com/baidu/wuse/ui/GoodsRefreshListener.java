/*
 * On a pull-to-refresh gesture on the goods list, posts empty message -10001 to the fragment's
 * handler after 300 ms; that handler decides what the message does.
 */
package com.baidu.wuse.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 商品列表下拉刷新监听器
 */
final class GoodsRefreshListener implements OnRefreshListener<ListView> {

	final CollectUsersFragment fragment;

	GoodsRefreshListener(CollectUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.handler.sendEmptyMessageDelayed(-10001,
				300L);
	}
}
