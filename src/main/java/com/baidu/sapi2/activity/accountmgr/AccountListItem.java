/*
 * Holds one account for the list together with two display flags: whether its unbind button is
 * collapsed and whether it is the logged-in account. Equality and hash code are object identity,
 * so list lookups and removals match only the exact instance.
 */
package com.baidu.sapi2.activity.accountmgr;

import com.baidu.sapi2.SapiAccount;

final class AccountListItem {
  private boolean hidden;
  private boolean curAccount;
  private SapiAccount account;

  public AccountListItem(SapiAccount account, boolean hidden, boolean curAccount) {
    this.account = account;
    this.hidden = hidden;
    this.curAccount = curAccount;
  }

  @Override
  public final boolean equals(Object o) {
    return super.equals(o);
  }

  public final SapiAccount getAccount() {
    return account;
  }

  @Override
  public final int hashCode() {
    return super.hashCode();
  }

  public final boolean isCurAccount() {
    return curAccount;
  }

  public final boolean isHidden() {
    return hidden;
  }

  public final void setCurAccount(boolean curAccount) {
    this.curAccount = curAccount;
  }

  public final void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
}
