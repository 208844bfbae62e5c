/*
 * Handles the logout confirmation. Any button value other than 2 logs the account out and calls
 * showLoginTipIfNeeded on the settings fragment, and every click dismisses the dialog.
 */
package com.baidu.wuse.ui;

import android.content.DialogInterface;

import com.baidu.wuse.account.AccountManager;

/**
 * The logout dialog listener.
 */
final class LogoutDialogListener implements DialogInterface.OnClickListener {
  LogoutDialogListener(final PersonSettingFragment fragment) {
    owner = fragment;
  }

  private final PersonSettingFragment owner;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    if (which != 2) {
      AccountManager.getInstance().logout();
      owner.showLoginTipIfNeeded();
    }
    dialog.dismiss();
  }
}
