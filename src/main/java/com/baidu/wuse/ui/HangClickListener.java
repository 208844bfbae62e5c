/*
 * Handles taps on the login and register buttons of HangFragment's header views. It opens the
 * matching account screen through the AccountManager singleton, using the fragment's context.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;

/**
 * click listener
 */
final class HangClickListener implements View.OnClickListener {
    /**
     * this Fragment
     */
    final HangFragment fragment;

    /**
     * 构造方法
     * @param fragment {@link com.baidu.wuse.ui.HangFragment}
     */
    HangClickListener(HangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so taps on any other part of a header view fall to the default
        // branch and do nothing.
        switch (view.getId()) {
            case R.id.login_button:
                AccountManager.getInstance().openLogin(fragment.context);
                break;
            case R.id.register_button:
                AccountManager.getInstance().openRegister(fragment.context);
                break;
            default:
                break;
        }
    }
}
