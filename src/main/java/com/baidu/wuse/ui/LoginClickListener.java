/*
 * Opens the account login screen from the host activity of the login prompt fragment when its
 * login button is tapped.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.account.AccountManager;

final class LoginClickListener implements View.OnClickListener {
    final NeedLoginFragment fragment;

    LoginClickListener(final NeedLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        AccountManager.getInstance();
        AccountManager.openLogin(fragment.getActivity());
    }
}
