/*
 * Login state listener for MainActivity whose onStateChanged ignores every change and only holds
 * the activity.
 */
package com.baidu.wuse.ui;

import com.baidu.wuse.account.LoginStateListener;

final class MainEmptyCallback implements LoginStateListener {
    final MainActivity activity;

    MainEmptyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged() {
    }
}
