/*
 * Handler for MainActivity that logs each message id and, for -119, shows the upgrade dialog from
 * the UpdateInfo posted by UpdateCheckCallback; other ids are ignored.
 */
package com.baidu.wuse.ui;

import android.os.Message;

import com.baidu.wuse.util.Logger;
import com.baidu.wuse.util.WorkerHandler;

final class MainHandler extends WorkerHandler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Logger.log(MainActivity.TAG, "msg id = " + message.what);
        switch (message.what) {
            case -119: {
                // obj must be an UpdateInfo, or this cast throws.
                UpdateInfo info = (UpdateInfo) message.obj;
                activity.showUpgradeDialog(info.note, info.version);
                break;
            }
            default:
                break;
        }
    }
}
