/*
 * run does the check on this background thread. It passes AboutUpdateCheckCallback to checkVersion
 * so that a found version is reported through it. It then maps the returned result to a message
 * code for the fragment's handler.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.os.Message;

import com.baidu.vslib.update.UpdateCheckResult;
import com.baidu.vslib.update.UpdateChecker;
import com.baidu.wuse.push.AppUpdateInfo;

/**
 * Runs the version check off the UI thread and posts the outcome to AboutFragment's handler.
 */
final class AboutUpdateCheckThread extends Thread {

    final AboutFragment fragment;

    final Context context;

    AboutUpdateCheckThread(AboutFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        AppUpdateInfo appUpdateInfo = new AppUpdateInfo(context);
        UpdateCheckResult result = UpdateChecker.checkVersion(context,
                appUpdateInfo, new AboutUpdateCheckCallback(this));

        // Message.obtain takes a message from the platform pool rather than allocating a new one
        // each time.
        Message msg = Message.obtain();
        // Only these two results set a code. Any other result sends a message with what 0, which
        // handleMessage ignores. The new-version case is posted separately by
        // AboutUpdateCheckCallback.
        if (result == UpdateCheckResult.ERROR_CHECK_VERSION) {
            msg.what = -120;
        } else if (result == UpdateCheckResult.ALREADY_UP_TO_DATE) {
            // 当检测结果为已经最新时的消息
            msg.what = -121;
        }

        // Handler.sendMessage queues the message for the handler's thread, so the fragment reads
        // results there and not on this background thread.
        fragment.handler.sendMessage(msg);

    }
}
