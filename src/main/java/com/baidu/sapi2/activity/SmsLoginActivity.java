/*
 * Shows the SMS login page in the SapiWebView from the layout and closes the screen on the finish
 * callback or on either login outcome. Each outcome shows a short toast for success or failure. No
 * result is set, so a caller waiting for one gets RESULT_CANCELED.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;

public class SmsLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        setupViews();
    }

    protected void setupViews() {
        // Kept as a local because no other method of this activity needs the web view after setup.
        SapiWebView sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(SmsLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(SmsLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        sapiWebView.loadSmsLogin();
    }
}
