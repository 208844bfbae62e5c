/*
 * Logs each change of the push switch and saves the new state through PushHelper, but only while
 * the fragment is attached. A change made while the fragment is detached is logged and not saved.
 */
package com.baidu.wuse.ui;

import android.widget.CompoundButton;

import com.baidu.wuse.push.PushHelper;
import com.baidu.wuse.util.Logger;

/**
 * A listener when the push switch.
 */
final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
  PushSwitchListener(final PersonSettingFragment fragment) {
    owner = fragment;
  }

  private final PersonSettingFragment owner;

  @Override
  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("Push switch changed: " + isChecked);
    if (owner.getActivity() != null) {
      PushHelper.setPushEnabled(owner.getActivity(),
              isChecked);
    }
  }
}
