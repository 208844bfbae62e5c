/*
 * Closes the publish activity when its back button is clicked.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * A listener for back button.
 */
final class PublishBackListener implements View.OnClickListener {
  PublishBackListener(final PublishEntryActivity act) {
    this.activity = act;
  }

  private final PublishEntryActivity activity;

  @Override
  public final void onClick(final View v) {
    activity.finish();
  }
}
