/*
 * When a suggestion is picked, puts the adapter's keyword at that position into the search box,
 * then calls the fragment's search().
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * 关联关键字的点击
 */
final class KeywordClickListener implements ItemSelectListener {

	final SearchResultFragment fragment;

	KeywordClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(View v, int pos) {
		String keyword = fragment.suggestionAdapter.getKeyword(pos);
		fragment.searchEditBox.setText(keyword);
		fragment.search();
	}
}
