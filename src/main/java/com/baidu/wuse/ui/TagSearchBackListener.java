/*
 * Click handler that TagSearchFragment attaches to its go-back view.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * 返回按钮的点击事件
 */
final class TagSearchBackListener implements View.OnClickListener {

	/**
	 * getActivity is read at click time, so the fragment must still be attached.
	 */
	final TagSearchFragment fragment;

	TagSearchBackListener(TagSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.botton_goback:
			// Only the back button id finishes the activity; other ids are ignored.
			fragment.getActivity().finish();
			break;
		}
	}
}
