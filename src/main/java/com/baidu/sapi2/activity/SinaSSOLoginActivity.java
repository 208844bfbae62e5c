/*
 * Runs the Sina single sign-on login in a SapiWebView and closes on back, finish, success or
 * failure. The web view is kept in a field because two other entry points need it after setup.
 * onActivityResult passes results from the external sign-on app back to it. The social login
 * handler asks it to load another provider's login when the page picks one.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;
import com.baidu.sapi2.utils.enums.SocialType;

public class SinaSSOLoginActivity extends Activity {

    SapiWebView sapiWebView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reaches the web view set in setupViews, which onCreate runs before any result can
        // arrive.
        sapiWebView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        setupViews();
    }

    protected void setupViews() {
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                SinaSSOLoginActivity.this.finish();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                SinaSSOLoginActivity.this.finish();
            }
        });
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(SinaSSOLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                SinaSSOLoginActivity.this.finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(SinaSSOLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                SinaSSOLoginActivity.this.finish();
            }
        });
        // A Handler made with no looper binds to the thread that creates it, here the main thread,
        // so handleMessage runs on the thread that owns the web view.
        sapiWebView.setSocialLoginHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what carries the provider as a number, which SocialType.getSocialType turns
                // into a type. The new login then replaces the page in the same web view.
                sapiWebView.loadSocialLogin(SocialType.getSocialType(msg.what));
            }
        });
        sapiWebView.loadSinaSSOLogin();
    }
}
