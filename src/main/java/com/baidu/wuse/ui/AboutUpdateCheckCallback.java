/*
 * Bridges the update library's new-version callback to AboutFragment. It builds an AboutUpdateInfo
 * from the JSON and hands it to the fragment's handler, which then handles it on the handler's
 * thread.
 */
package com.baidu.wuse.ui;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.vslib.update.UpdateCallback;

import org.json.JSONObject;

/**
 * Turns the checker's JSON result into a -119 message when an update is offered.
 */
final class AboutUpdateCheckCallback implements UpdateCallback {

    /**
     * Gives access to the fragment and its handler; the callback holds no state of its own.
     */
    final AboutUpdateCheckThread task;

    AboutUpdateCheckCallback(AboutUpdateCheckThread task) {
        this.task = task;
    }

    @Override
    public final void onNewVersionFound(JSONObject jsonData) {
        try {
            // An empty "appurl" means no update is offered. A missing "appurl", "note" or
            // "version" key makes getString throw. That exception is only logged, and no message
            // is sent.
            if (!TextUtils.isEmpty(jsonData.getString("appurl"))) {
                // 弹出更新询问提示
                AboutUpdateInfo info = new AboutUpdateInfo(task.fragment);
                info.note = jsonData.getString("note");
                info.version = jsonData.getString("version");
                Message msg = Message.obtain();
                // -119 sits beside the -120 and -121 codes that AboutUpdateCheckThread sends for
                // its own results.
                msg.what = -119;
                msg.obj = info;
                task.fragment.handler.sendMessage(msg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
