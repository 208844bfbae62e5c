/*
 * Image-loading callback for collection covers whose four methods all do nothing, so the loader's
 * own placeholder and display behaviour are the only effects on a row.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class EmptyImageLoadingListener implements ImageLoadingListener {

    final CollSelectAdapter owner;

    EmptyImageLoadingListener(CollSelectAdapter adapter) {
        owner = adapter;
    }

    /**
     * Left empty like the other callbacks. Any work added here would run for every cover request
     * the adapter makes.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
