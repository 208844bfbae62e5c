/*
 * The banner of the signed-out home page, inflated from a layout; a click listener set on it is
 * handed to its two buttons.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.wuse.R;

/**
 * Banner of the signed-out home page with the login and register buttons.
 */
public class HeaderItemView extends LinearLayout {
	public HeaderItemView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		LayoutInflater.from(context).inflate(R.layout.home_hang_header, this, true);
	}

	/**
	 * The listener gets the clicks of the login and register buttons, by their ids.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		findViewById(R.id.login_button).setOnClickListener(listener);
		findViewById(R.id.register_button).setOnClickListener(listener);
	}
}
