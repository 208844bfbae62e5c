/*
 * Implements the image loading callbacks for the settings fragment. Every callback is empty, so
 * loads reported to this listener change nothing in the fragment.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A listener when the load image.
 */
final class PersonSettingImageListener implements ImageLoadingListener {
  PersonSettingImageListener(final PersonSettingFragment fragment) {
    owner = fragment;
  }

  private final PersonSettingFragment owner;

  @Override
  public final void onLoadingStarted(final String imageUri, final View view) {
  }

  @Override
  public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
  }

  @Override
  public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
  }

  @Override
  public final void onLoadingCancelled(final String imageUri, final View view) {
  }
}
