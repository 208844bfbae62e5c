package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.wuse.R;
import com.baidu.wuse.js.PublishJsDispatch;

/**
 * Hosts a WebView page with back, forward and publish buttons; the publish button shows once a
 * page with a store script has loaded and runs that script in the page.
 */
public final class PublishWebFragment extends BaseFragment implements View.OnClickListener {

    Button publishButton;
    private WebView webView;
    private View bottomBar;
    ImageView forwardButton;
    ImageView backButton;
    private String pageUrl;
    private String pageTitle;
    String storeScript;

    PublishEntryActivity hostActivity;

    /**
     * A null argument throws when it is unboxed.
     */
    public final void setBottomBarVisible(Boolean visible) {
		bottomBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Back steps through the page history first; returning false leaves the key to the caller once
     * there is no history left.
     */
    @Override
    public boolean dispatchKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Call this before the view is created: the URL is loaded only once, when the content view is
     * first built.
     */
    public final void setPageInfo(String title, String url) {
        this.pageUrl = url;
        this.pageTitle = title;
    }

    @Override
    public void onReload() {
        showLoginTipIfNeeded();
    }

    @Override
    public void onClick(View v) {
        // The store script runs as a javascript: URL that wraps it in an immediately invoked function,
        // and only when no login tip was shown.
        if (v == publishButton) {
            if (!showLoginTipIfNeeded()) {
            	final String script = "javascript:(" + this.storeScript + ")()";
                webView.loadUrl(script);
            }
        } else if (v == backButton) {
            webView.goBack();
        } else if (v == forwardButton) {
            webView.goForward();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }

        // The content view is kept across calls, so the wiring and the first load happen only once
        // per fragment.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.publish_webview, null);

            backButton = (ImageView) contentView.findViewById(R.id.bottom_left);
            forwardButton = (ImageView) contentView.findViewById(R.id.bottom_right);
            publishButton = (Button) contentView.findViewById(R.id.bottom_publish);
            publishButton.setVisibility(View.INVISIBLE);
            webView = (WebView) contentView.findViewById(R.id.middle_web);
            bottomBar = contentView.findViewById(R.id.bottiom_publish);

            webView.setOnClickListener(this);
            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            publishButton.setOnClickListener(this);

            webView.setWebViewClient(new PublishWebViewClient(this));
            webView.setWebChromeClient(new PublishChromeClient(this));
            // The page's scripts and DOM storage must be on for the store script to work.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // The script hands the product it read from the page to PublishJsDispatch.
            webView.addJavascriptInterface(new PublishJsDispatch(new PublishJsCallback(hostActivity)),
                    "PublishJsDispatch");
            webView.loadUrl(pageUrl);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
