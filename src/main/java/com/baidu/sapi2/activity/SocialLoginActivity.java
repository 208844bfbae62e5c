/*
 * Runs a third-party login for the SocialType the caller puts in EXTRA_SOCIAL_TYPE and reports the
 * outcome through its own result codes. Success returns RESULT_AUTH_SUCCESS with no data. Failure
 * returns RESULT_AUTH_FAILURE with the error code and message under EXTRA_RESULT_CODE and
 * EXTRA_RESULT_MSG. Closing by back or by the finish callback sets no result, so the caller then
 * gets RESULT_CANCELED.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends Activity {

    public static final String EXTRA_SOCIAL_TYPE = "social_type";

    public static final String EXTRA_RESULT_CODE = "result_code";

    public static final String EXTRA_RESULT_MSG = "result_msg";

    /**
     * Both codes lie above RESULT_FIRST_USER, so they cannot be confused with RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_AUTH_SUCCESS = 1001;

    public static final int RESULT_AUTH_FAILURE = 1002;

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        socialType = (SocialType) getIntent().getSerializableExtra(EXTRA_SOCIAL_TYPE);
        // Without a type there is nothing to load, so the screen closes at once and setupViews is
        // skipped.
        if (socialType == null) {
            finish();
            return;
        }
        setupViews();
    }

    protected void setupViews() {
        final SapiWebView sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                // Steps back through the web view's history first. For example, two pages in, the
                // first back returns to the previous page and the next one closes the screen.
                if (sapiWebView.canGoBack()) {
                    sapiWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_AUTH_SUCCESS);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_CODE, errorCode);
                data.putExtra(EXTRA_RESULT_MSG, errorMsg);
                setResult(RESULT_AUTH_FAILURE, data);
                finish();
            }
        });
        sapiWebView.loadSocialLogin(socialType);
    }
}
