package com.baidu.sapi2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * Stand-in for the outside sign-in SDK's web view (the real SDK and its sign-in pages can't be
 * had). Its pages are not loaded: each load* call (login, register, SMS, social, SSO) signs in the
 * account that the setting names, makes it the session and one of the login accounts of
 * SapiAccountManager, then calls the listener's onSuccess. With no account set it calls
 * onFailed(ERROR_NO_ACCOUNT, ...) and the session stays as it was. The outcome is posted to the
 * main thread, as a page would report it after loading.
 *
 * The setting: the Java system property "sapi.account" = "uid:displayname" (the name may be left
 * out), also set or cleared by setAccount(String).
 */
public class SapiWebView extends WebView {

    public static final String ACCOUNT_PROPERTY = "sapi.account";

    public static final int ERROR_NO_ACCOUNT = -1;

    private AuthorizationListener authorizationListener;

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Names the account that sign-in pages sign in, as "uid:displayname"; null clears it. */
    public static void setAccount(String account) {
        if (account == null) {
            System.clearProperty(ACCOUNT_PROPERTY);
        } else {
            System.setProperty(ACCOUNT_PROPERTY, account);
        }
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    /**
     * The page's close, back and social sign-in buttons report through these. The stand-in shows
     * no page, so they are never called.
     */
    public void setOnFinishCallback(OnFinishCallback callback) {
    }

    public void setOnBackCallback(OnBackCallback callback) {
    }

    public void setSocialLoginHandler(Handler handler) {
    }

    /** Result of an outside authorization; the stand-in starts none. */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public void loadLogin() {
        signIn();
    }

    public void loadLoginWithUserName(String userName) {
        signIn();
    }

    public void loadRegist() {
        signIn();
    }

    public void loadQuickUserReg() {
        signIn();
    }

    public void loadSmsLogin() {
        signIn();
    }

    public void loadSinaSSOLogin() {
        signIn();
    }

    public void loadSocialLogin(SocialType socialType) {
        signIn();
    }

    private void signIn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A page closed before it loaded reports nothing.
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                String setting = System.getProperty(ACCOUNT_PROPERTY);
                if (setting == null || setting.trim().length() == 0) {
                    if (authorizationListener != null) {
                        authorizationListener.onFailed(ERROR_NO_ACCOUNT, "no account set");
                    }
                    return;
                }
                int colon = setting.indexOf(':');
                String uid = colon < 0 ? setting.trim() : setting.substring(0, colon).trim();
                String name = colon < 0 ? uid : setting.substring(colon + 1).trim();
                SapiAccountManager.getInstance().login(new SapiAccount(uid, name));
                if (authorizationListener != null) {
                    authorizationListener.onSuccess();
                }
            }
        });
    }
}
