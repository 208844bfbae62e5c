/*
 * Thread whose run starts the library's version check with AppUpdateInfo built from the context
 * and hands UpdateCheckCallback the result; calling start() runs it off the caller's thread.
 */
package com.baidu.wuse.ui;

import android.content.Context;

import com.baidu.vslib.update.UpdateChecker;
import com.baidu.wuse.push.AppUpdateInfo;

final class UpdateCheckThread extends Thread {
    final Context context;
    final MainActivity activity;
    UpdateCheckThread(MainActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        AppUpdateInfo info = new AppUpdateInfo(context);
        UpdateChecker.checkVersion(context, info, new UpdateCheckCallback(this));
    }

}
