/*
 * Opens the login page for one username, which the caller gives in the EXTRA_USERNAME extra. The
 * SapiWebView is built in code rather than inflated from a layout. Success sets RESULT_OK before
 * closing. Failure and the finish callback close without setting a result, so the caller then
 * receives the default RESULT_CANCELED.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;

/**
 * 指定用户名登录Activity
 */
public class LoginWithUsernameActivity extends Activity {

    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    private SapiWebView sapiWebView;

    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sapiWebView = new SapiWebView(this);
        setContentView(sapiWebView);
        // Null when the caller gave no extra; the value is passed to loadLoginWithUserName as it
        // is.
        userName = getIntent().getStringExtra(EXTRA_USERNAME);
        setupViews();
    }

    protected void setupViews() {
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
                setResult(Activity.RESULT_OK);
                Toast.makeText(LoginWithUsernameActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The toast shows the numeric code, not the message; a code of 3 gives text ending
                // in (3).
                Toast.makeText(LoginWithUsernameActivity.this, String.format("登录失败(%d)", errorCode), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        sapiWebView.loadLoginWithUserName(userName);
    }
}
