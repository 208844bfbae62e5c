package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * 返回按钮的点击事件
 */
final class SearchResultBackListener implements View.OnClickListener{

	final SearchResultFragment fragment; 
	
	SearchResultBackListener(SearchResultFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.botton_goback:
			// Only the back button id acts: hand back the search history, then finish the activity.
			fragment.setHistoryResult();
			fragment.getActivity().finish();
			break;
		}
	}

}
