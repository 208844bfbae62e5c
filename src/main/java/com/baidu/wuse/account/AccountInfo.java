/*
 * Holds one signed-in account's identity and its newest news and notice times, tied to its account
 * manager.
 */
package com.baidu.wuse.account;

public final class AccountInfo {
    public String userName;
    public String userId;
    public String lastNoticeTime = "";
    public String lastNewsTime = "";
    final AccountManager manager;

    public AccountInfo(AccountManager accountManager) {
        this.manager = accountManager;
    }
}
