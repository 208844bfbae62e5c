/*
 * Routes push broadcasts by action. A MESSAGE broadcast forwards its raw JSON to
 * PushMessageService, and a TOKEN broadcast saves a non-empty token through PushHelper. The START
 * alarm and boot completion both restart the daemon through PushHelper.startDaemonIfEnabled, which
 * respects the user's switch.
 */
package com.baidu.wuse.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.wuse.util.Logger;

public class WSPushReceiver extends BroadcastReceiver {

    private final String tag = WSPushReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(tag, "receive vs push");

        if (intent.getAction().equals("com.baidu.wuse.wspush.action.MESSAGE")) {
            Bundle b = intent.getExtras();
            // The message is passed on unparsed; parsing and the notification happen in
            // PushMessageService.
            String message = b.getString("message");
            Logger.info(tag, "vs push msg:" + message);
            Intent msgIntent = new Intent(context, PushMessageService.class);
            msgIntent.setAction("ACTION_RESOLVE_PUSH_MESSAGE");
            msgIntent.putExtra("KEY_PUSH_MESSAGE", message);
            context.startService(msgIntent);
        } else if (intent.getAction().equals("com.baidu.wuse.wspush.action.TOKEN")) {
            Bundle b = intent.getExtras();
            String token = b.getString("token");
            // An empty or missing token is logged but never saved, so the token already stored is
            // kept.
            if (!TextUtils.isEmpty(token)) {
                PushHelper.saveToken(token, context);
            }
            Logger.info(tag, "vs push token received: " + !TextUtils.isEmpty(token));
        } else if (intent.getAction().equals("com.baidu.wuse.wspush.action.START")) {
            // 启动推送daemon进程
            PushHelper.startDaemonIfEnabled(context);
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Connectivity changes need no handling here.
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Logger.error(tag, "received action BootCompleted  ");
            PushHelper.startDaemonIfEnabled(context);
        }
    }
}
