/*
 * Shows the registration page in a SapiWebView and announces with a broadcast that it is closing.
 * Every exit in this class goes through the overridden finish: success, failure and the web view's
 * finish callback. Each of them therefore sends the broadcast once before the activity closes.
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

public class RegisterActivity extends Activity {

	@Override
    public void finish() {
		// The intent has no extras, so receivers learn only that the screen closed, not whether
		// login succeeded. The default back key also ends in finish, so it sends the broadcast
		// too.
		Intent intent = new Intent("com.baidu.intent.action.Login_Result");
    	sendBroadcast(intent);	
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
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        sapiWebView.loadRegist();
    }
}
