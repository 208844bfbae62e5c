package com.baidu.sapi2.util;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Stand-in for the outside sign-in SDK's web view helper. The real one adds the SDK's own
 * progress and error views to the page; the stand-in's page has none to add.
 */
public final class SapiWebViewUtil {

    private SapiWebViewUtil() {
    }

    public static void addCustomView(Activity activity, SapiWebView webView) {
    }
}
