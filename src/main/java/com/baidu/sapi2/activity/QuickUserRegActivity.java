/*
 * Shows the quick user registration page in the SapiWebView from the layout and closes once the
 * page reports an outcome. Success and failure each show a short toast and finish without setting
 * a result, so a caller started for a result receives RESULT_CANCELED either way. The finish
 * callback closes the screen the same way, with no toast.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;

public class QuickUserRegActivity extends Activity {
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
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(QuickUserRegActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(QuickUserRegActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Started last so every callback is in place before the page can report back.
        sapiWebView.loadQuickUserReg();
    }
}
