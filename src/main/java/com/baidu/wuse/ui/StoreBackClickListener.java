package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * 返回按钮的点击事件
 */
final class StoreBackClickListener implements View.OnClickListener{

	final SearchResultFragment2 fragment; 
	
	StoreBackClickListener(SearchResultFragment2 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.botton_goback:
			// Only the back button id acts: reset to the empty view, then finish the activity.
			fragment.showEmptyView();
			fragment.getActivity().finish();
			break;
		}
	}

}
