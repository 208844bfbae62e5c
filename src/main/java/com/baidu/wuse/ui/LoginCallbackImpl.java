/*
 * On each login state change, copies the current account's userId into the owning fragment, or
 * null when no account is signed in. It then calls onReload so the fragment can react.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.account.LoginStateListener;

/**
 * The login state callback.
 */
final class LoginCallbackImpl implements LoginStateListener {
  LoginCallbackImpl(final BaseFragment fragment) {
    owner = fragment;
  }

  private final BaseFragment owner;

  @Override
  public final void onStateChanged() {
    if (AccountManager.getInstance().getCurrentAccount() != null) {
      owner.userId = AccountManager.getInstance().getCurrentAccount().userId;
    } else {
      owner.userId = null;
    }
    owner.onReload();
  }
}
