/*
 * Shows the open-bind screen and wires its cancel and open-bind buttons to one
 * OpenBindClickListener; messages sent to it are ignored.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wuse.R;

public final class OpenBindFragment extends BaseFragment {
  private View.OnClickListener clickListener =
      new OpenBindClickListener(this);

  @Override
  public final void handleMessage(final Message msg) {
  }

  @Override
  public final void onActivityCreated(final Bundle bundle) {
    super.onActivityCreated(bundle);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle bundle) {
    // Returns no view when there is no container. Otherwise the layout is inflated only while
    // contentView is null, so listeners are attached once and later calls reuse the cached view
    // through BaseFragment.onCreateView.
    if (container == null) {
      return null;
    }

    if (contentView == null) {
      contentView = (ViewGroup) inflater.inflate(
              R.layout.person_setting_openbind_layout, null);
      contentView.findViewById(R.id.cancel_button).setOnClickListener(
              clickListener);
      contentView.findViewById(R.id.openbind_button).setOnClickListener(
              clickListener);
    }
    return super.onCreateView(inflater, container, bundle);
  }
}
