/*
 * Hosts the sign-in SDK's login web view and closes itself on three signals: the page's own finish
 * callback, authorization success and authorization failure. All three go through the overridden
 * finish(), so the result broadcast goes out once per close, whichever path ended the page.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;

/**
 * Login page. Like RegisterActivity, every exit broadcasts com.baidu.intent.action.Login_Result,
 * and the receiver reads the session to learn the outcome.
 */
public class LoginActivity extends Activity {

    @Override
    public void finish() {
        // The intent carries no extras and is sent before the activity actually closes, and any
        // other caller of finish() triggers it as well.
        sendBroadcast(new Intent("com.baidu.intent.action.Login_Result"));
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        setupViews();
    }

    protected void setupViews() {
        final SapiWebView sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Loading starts only after both callbacks are attached, so no early result can reach an
        // unset listener.
        sapiWebView.loadLogin();
    }
}
