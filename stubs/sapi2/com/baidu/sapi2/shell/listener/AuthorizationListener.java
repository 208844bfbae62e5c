package com.baidu.sapi2.shell.listener;

/**
 * Stand-in for the outside sign-in SDK's callback: how a sign-in page ended.
 */
public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int errorCode, String errorMsg);
}
