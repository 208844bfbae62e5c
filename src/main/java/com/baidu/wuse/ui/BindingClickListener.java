/*
 * Routes clicks from the binding settings screen: the back control pops the fragment back stack,
 * and both account buttons open the same child settings activity with "type" set to "binding". No
 * per-button extra is added, so both buttons start identical intents.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.wuse.R;

final class BindingClickListener implements View.OnClickListener {

    final PersonSettingBindingFragment owner;

    BindingClickListener(PersonSettingBindingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_binding_back:
                owner.getFragmentManager().popBackStack();
                break;
            case R.id.setting_sina_btn:
            case R.id.setting_weixin_back: {
                Intent intent = new Intent(owner.getContext(),
                        PersonSettingChildActivity.class);
                intent.putExtra("type", "binding");
                owner.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
