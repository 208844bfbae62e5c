/*
 * Shows a welcome layout, then posts message -1 to the fragment's handler one second after the
 * activity is created. Handling that message picks the next screen and finishes the hosting
 * activity. The choice depends on whether userId is null and on the is_first_boot preference,
 * which defaults to true when absent.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wuse.R;
import com.baidu.wuse.AppConstants;
import com.baidu.wuse.WuSeApplication;

/**
 * 欢迎页
 */
public final class WelcomeFragment extends BaseFragment {
	
	private boolean hasNavigated = false;

	public WelcomeFragment() {
		
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case -1:
			if (!hasNavigated) {
				((WuSeApplication) getActivity().getApplication()).waitForImageLoader();
				// The flag turns any repeated -1 message into a no-op, so navigation and finish()
				// happen only once.
				hasNavigated = true;
				SharedPreferences prefs = context.getApplicationContext()
						.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
				boolean isFirst = prefs.getBoolean("is_first_boot", true);
				// 首次启动且未登录时进入幸运页
				Intent intent = null;
				// Only a missing user on first boot goes to HomeLuckActivity with the luck-page
				// action; every other case opens MainActivity.
				if (this.userId == null && isFirst) {
					intent = new Intent(this.context, HomeLuckActivity.class);
					intent.setAction("com.baidu.wuse.wspush.action.LUCK_PAGE");
				} else {
					intent = new Intent(this.context, MainActivity.class);
				}
				this.startActivity(intent);
				this.getActivity().finish();
			}
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.handler.sendEmptyMessageDelayed(-1, 1000L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// The layout is inflated once and reused when the view is created again.
		if (this.contentView == null) {
			this.contentView = (ViewGroup) inflater.inflate(
					R.layout.welcome_fragment, null);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
