/*
 * Forwards any click on the view it is attached to to the fragment's onFirstLoad.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {

    final BaseFragment owner;

    FragmentClickListener(BaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.onFirstLoad();
    }
}
