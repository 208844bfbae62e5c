/*
 * Encodes a bitmap as PNG bytes in doInBackground. In onPostExecute it hands those bytes to
 * uploadPublish on the activity of the PublishImageListener it was built with.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

/**
 * Encode bitmap into binary data.
 */
final class EncodeBitmapTask extends AsyncTask<Void, Void, byte[]> {
  EncodeBitmapTask(final PublishImageListener listener, final Bitmap bitmap) {
    this.listener = listener;
    this.bitmap = bitmap;
  }

  private final PublishImageListener listener;
  private final Bitmap bitmap;

  @Override
  protected final void onPreExecute() {
  }

  @Override
  protected final byte[] doInBackground(final Void... params) {
    // PNG is lossless, so the quality of 100 has no effect on the bytes produced.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Compress image
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  @Override
  protected final void onPostExecute(final byte[] data) {
    listener.activity.uploadPublish(data);
  }
}
