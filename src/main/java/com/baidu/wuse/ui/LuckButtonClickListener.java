/*
 * Turns taps on the collect and skip buttons into a slide of the current top picture, after
 * logging a statistics event. The collect button means accept, and any other button means reject.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.R;

final class LuckButtonClickListener implements View.OnClickListener {
    final LuckFrameFragment fragment;

    LuckButtonClickListener(final LuckFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final boolean accept;
        if (v.getId() == R.id.collect_botton) {
            accept = true;
            StatService.onEvent(fragment.context, "home_luck_collect_btn", "快速收集收集按钮",
                    1);
        } else {
            accept = false;
            StatService.onEvent(fragment.context, "home_luck_giveup_btn", "快速收集放弃按钮", 1);
        }

        // Both views must report a finished switch, so taps made while a slide is running are
        // ignored.
        boolean canSwitch = fragment.topImage.getIsSwitchOk()
                && fragment.bottomImage.getIsSwitchOk();
        if (canSwitch) {
            // The two views trade the top role, so the one that currently reports itself on top is
            // the one slid.
            if (fragment.topImage.getIsTopImage()) {
                fragment.topImage.slide(accept);
            } else {
                fragment.bottomImage.slide(accept);
            }
        }
    }
}
