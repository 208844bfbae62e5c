/*
 * Shows a login prompt with login and register actions. Each action is handled by its own click
 * listener, which opens the matching account screen from the host activity.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.wuse.R;

public final class NeedLoginFragment extends BaseFragment {

  private TextView loginButton;
  private TextView registerButton;

  @Override
  public final void handleMessage(final Message msg) {}

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    View result = null;

    if (container != null) {
      // The prompt view and its listeners are created once and reused if the view is requested
      // again. With no container, nothing is built and null is returned.
      if (this.contentView == null) {
        this.contentView = (ViewGroup) inflater.inflate(R.layout.need_login_view, null);

        this.loginButton = (TextView) this.contentView.findViewById(R.id.login);
        this.loginButton.setOnClickListener(new LoginClickListener(this));

        this.registerButton = (TextView) this.contentView.findViewById(R.id.register);
        this.registerButton.setOnClickListener(new RegisterClickListener(this));
      }

      result = super.onCreateView(inflater, container, savedInstanceState);
    }

    return result;
  }
}
