package com.baidu.sapi2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside sign-in SDK's account manager (the real SDK and its server can't be
 * had). It keeps, in memory, the accounts signed in on this device and the session: the account
 * now signed in, or null. SapiWebView's load* calls sign accounts in here.
 */
public final class SapiAccountManager {

    private static final SapiAccountManager instance = new SapiAccountManager();

    private final List<SapiAccount> loginAccounts = new ArrayList<SapiAccount>();
    private SapiAccount session;

    private SapiAccountManager() {
    }

    public static SapiAccountManager getInstance() {
        return instance;
    }

    /** The account signed in now, or null when signed out. */
    public synchronized SapiAccount getSession() {
        return session;
    }

    public synchronized List<SapiAccount> getLoginAccounts() {
        return new ArrayList<SapiAccount>(loginAccounts);
    }

    /** Makes the given login account the session (switching accounts). */
    public synchronized void validate(SapiAccount account) {
        session = find(account.uid);
    }

    /** Forgets a login account; removing the session's account signs out. */
    public synchronized void removeLoginAccount(SapiAccount account) {
        SapiAccount known = find(account.uid);
        loginAccounts.remove(known);
        if (known != null && known == session) {
            session = null;
        }
    }

    /** Signs out; the account stays among the login accounts. */
    public synchronized void logout() {
        session = null;
    }

    /** Signs the account in: it becomes the session and one of the login accounts. */
    synchronized void login(SapiAccount account) {
        SapiAccount known = find(account.uid);
        if (known == null) {
            loginAccounts.add(account);
            known = account;
        } else {
            known.displayname = account.displayname;
        }
        session = known;
    }

    private SapiAccount find(String uid) {
        for (SapiAccount account : loginAccounts) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }
}
