/*
 * Turns on MainActivity's tips marker when news arrives; this listener never turns it off.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.content.NewsListener;

final class MainNewsListener implements NewsListener {
    MainNewsListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNewsChanged(Boolean flag) {
        // Shows the tips marker only for a true flag while the information fragment is not added.
        if (flag.booleanValue() && (activity.informationFragment == null || !activity.informationFragment.isAdded()))
            activity.setTipsVisible(Boolean.valueOf(true));
    }

    /**
     * informationFragment is read fresh on each call, and the flag passed in must be non-null
     * since it is unboxed.
     */
    final MainActivity activity;
}
