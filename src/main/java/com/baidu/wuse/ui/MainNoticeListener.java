/*
 * Notice counterpart of MainNewsListener with the same rule: a true flag lights MainActivity's
 * tips marker unless the information fragment is added.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.content.NoticeListener;

final class MainNoticeListener implements NoticeListener {

    MainNoticeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNoticesChanged(Boolean flag) {
        // Shows the tips marker for notice changes only on a true flag, and only when the
        // information fragment is not added.
        if (flag.booleanValue() && (activity.informationFragment == null || !activity.informationFragment.isAdded()))
            activity.setTipsVisible(Boolean.valueOf(true));
    }

    /**
     * The flag passed in must be non-null, since it is unboxed.
     */
    final MainActivity activity;
}
