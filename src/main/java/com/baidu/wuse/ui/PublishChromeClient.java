/*
 * WebChromeClient for the publish web page; it only keeps a reference to its owning fragment.
 */
package com.baidu.wuse.ui;

import android.webkit.WebChromeClient;

public final class PublishChromeClient extends WebChromeClient {

    final PublishWebFragment owner;

    public PublishChromeClient(PublishWebFragment fragment) {
        this.owner = fragment;
    }
}
