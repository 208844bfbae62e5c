/*
 * Copies the "note" and "version" of an update found by the checker into an UpdateInfo and posts
 * it as message -119, which MainHandler turns into the upgrade dialog.
 */
package com.baidu.wuse.ui;

import android.os.Message;

import com.baidu.vslib.update.UpdateCallback;

import org.json.JSONObject;

final class UpdateCheckCallback implements UpdateCallback {
    final UpdateCheckThread thread;

    UpdateCheckCallback(UpdateCheckThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onNewVersionFound(JSONObject jsonData) {
        try {
            UpdateInfo info = new UpdateInfo(thread.activity);
            info.note = jsonData.getString("note");
            info.version = jsonData.getString("version");
            Message message = Message.obtain();
            message.what = -119;
            message.obj = info;
            thread.activity.mainHandler.handler.sendMessage(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
