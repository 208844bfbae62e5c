/*
 * Keeps the publish fragment's back and forward buttons in step with the WebView history when a
 * page starts and when it finishes. After a page finishes, it shows the publish button if a store
 * script is set, and it stops links to APK files from loading.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PublishWebViewClient extends WebViewClient {

    final PublishWebFragment owner;

    public PublishWebViewClient(PublishWebFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.backButton.setEnabled(view.canGoBack());
        owner.forwardButton.setEnabled(view.canGoForward());
        // A null or empty script leaves the publish button as it was; the fragment hides it when
        // the view is created.
        if (owner.storeScript != null && owner.storeScript.length() > 0) {
            owner.publishButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.backButton.setEnabled(view.canGoBack());
        owner.forwardButton.setEnabled(view.canGoForward());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // APK links are swallowed instead of being loaded in the page
        if (url.endsWith(".apk")) {
            // Returning true tells the WebView the load is handled, so the APK URL is never loaded
            // and the page stays where it is.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
