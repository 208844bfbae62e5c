/*
 * Handles the finish button of the quick-collect screen. In collect mode it first starts
 * MainActivity, and in every case it then finishes the fragment's host activity.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

final class CompleteClickListener implements View.OnClickListener {
    final LuckFrameFragment fragment;

    CompleteClickListener(final LuckFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        if (fragment.fromCollect) {
            final Intent intent = new Intent(fragment.context, MainActivity.class);
            fragment.startActivity(intent);
        }

        fragment.getActivity().finish();
    }
}
