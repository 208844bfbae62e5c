/*
 * Click handler that empties the fragment's search box and hides its delete button while keeping
 * the button's space in the layout.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * 清除搜素关键字的点击事件
 */
final class ClearSearchClickListener implements View.OnClickListener {

	final SearchResultFragment fragment;

	ClearSearchClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEditBox.setText("");
		fragment.deleteButton.setVisibility(View.INVISIBLE);
	}
}
