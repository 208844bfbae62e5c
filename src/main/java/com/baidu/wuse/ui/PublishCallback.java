/*
 * Receives the publish response and posts a PublishResultRunnable to the publish fragment's
 * handler, so the result popup is shown through that handler. Responses that arrive while the
 * fragment is not added are dropped.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * Publish callback.
 */
final class PublishCallback implements ResponseListener {
  PublishCallback(final PublishEntryActivity act) {
    this.activity = act;
  }

  final PublishEntryActivity activity;

  @Override
  public final void onResponse(final ProtocolResponse response, final Object args) {
    if (activity.publishFragment.isAdded()) {
      activity.publishFragment.handler.post(
          new PublishResultRunnable(this, response));
    }
  }
}
