/*
 * Turns the outcome of loading the publish image into an upload on the activity. A failed load
 * uploads null bytes, and a finished load is PNG-encoded by EncodeBitmapTask, whose onPostExecute
 * uploads the bytes. Start and cancel callbacks do nothing, so a cancelled load triggers no
 * upload.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A listener when load the image.
 */
final class PublishImageListener implements ImageLoadingListener {
  PublishImageListener(final PublishEntryActivity act) {
    this.activity = act;
  }

  final PublishEntryActivity activity;

  @Override
  public final void onLoadingStarted(final String imageUri, final View view) {
  }

  @Override
  public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
    activity.uploadPublish((byte[]) null);
  }

  @Override
  public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
    new EncodeBitmapTask(this, loadedImage).execute();
  }

  @Override
  public final void onLoadingCancelled(final String imageUri, final View view) {
  }
}
