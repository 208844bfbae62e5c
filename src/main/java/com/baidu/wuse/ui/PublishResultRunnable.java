/*
 * Shows the publish outcome as a timed popup on the activity. A successful response, or one whose
 * errorCode is -2, shows the success text; any other response shows the failure text.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.R;
import com.baidu.wuse.protocol.api.ProtocolResponse;

/**
 * The Runnable interface class.
 */
final class PublishResultRunnable implements Runnable {
  PublishResultRunnable(final PublishCallback callback,
      final ProtocolResponse res) {
    this.callback = callback;
    this.response = res;
  }

  private final PublishCallback callback;

  private final ProtocolResponse response;

  @Override
  public final void run() {
    TimedPopupBuilder builder =
        new TimedPopupBuilder(callback.activity);
    if (response.isSuccess()
        || response.errorCode == -2) {
      builder.showSuccess(R.string.publish_tip_succeed);
    } else {
      builder.showFail(R.string.publish_tip_failed);
    }
  }
}
