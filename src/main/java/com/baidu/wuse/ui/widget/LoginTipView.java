/*
 * An overlay with login and register buttons. Both clicks go to this view's onClick, which opens
 * the matching AccountManager screen with the view's own context.
 */
package com.baidu.wuse.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

/**
 * Login tip shown over a fragment's content while no one is signed in: login and register
 * buttons.
 */
public class LoginTipView extends RelativeLayout implements View.OnClickListener {
	public LoginTipView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.need_login_view, this, true);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		// Taps on the overlay outside the buttons are taken here and don't reach the content
		// underneath.
		setClickable(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			AccountManager.openLogin(getContext());
			break;
		case R.id.register:
			AccountManager.openRegister(getContext());
			break;
		// Only the two buttons are registered with this listener.
		default:
			break;
		}
	}
}
