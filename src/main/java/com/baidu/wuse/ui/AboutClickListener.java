/*
 * Handles clicks on the about screen for one AboutFragment: the back control finishes the hosting
 * activity, and the update button starts a background update check.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * 点击事件监听器
 */
final class AboutClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutClickListener(AboutFragment about) {
        this.fragment = about;
    }

    @Override
    public final void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.about_back:
                fragment.getActivity().finish();
                break;

            case R.id.about_btn:
                // A new check thread starts on every press, and it reports back through the
                // fragment.
                new AboutUpdateCheckThread(fragment, fragment.getActivity()).start();
                break;

            default:
                break;
        }
    }
}
