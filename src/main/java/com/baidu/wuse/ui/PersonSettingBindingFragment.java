/*
 * Shows the account binding settings screen. The view is inflated once into contentView, and its
 * back, sina and weixin controls share one BindingClickListener; the fragment handles no messages.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wuse.R;

public final class PersonSettingBindingFragment extends BaseFragment {

    private View.OnClickListener clickListener = new BindingClickListener(this);

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Returns null and builds nothing when there is no container.
        if (container == null) {
            return null;
        }
        // Built only on the first call; later calls reuse the same views and listener wiring.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.person_setting_binding_layout, null);
            contentView.findViewById(R.id.setting_binding_back)
                    .setOnClickListener(clickListener);
            contentView.findViewById(R.id.setting_sina_btn).setOnClickListener(
                    clickListener);
            contentView.findViewById(R.id.setting_weixin_back)
                    .setOnClickListener(clickListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
