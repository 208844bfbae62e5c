/*
 * Opens the account registration screen from the host activity of the login prompt fragment when
 * its register button is tapped.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.account.AccountManager;

final class RegisterClickListener implements View.OnClickListener {
    final NeedLoginFragment fragment;

    RegisterClickListener(final NeedLoginFragment nlf) {
        fragment = nlf;
    }

    @Override
    public final void onClick(final View v) {
        AccountManager.getInstance();
        AccountManager.openRegister(fragment.getActivity());
    }
}
