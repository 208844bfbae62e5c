/*
 * Callback that AccountManager calls after sign-in, re-registration or sign-out.
 */
package com.baidu.wuse.account;

/**
 * Hears that the app's account signed in, changed or signed out.
 */
public interface LoginStateListener {
    void onStateChanged();
}
