/*
 * Keeps the push token and the user's push switch in shared preferences, and keeps the push daemon
 * running. saveToken stores a token in a multi-process preferences file, copies it to a text file
 * under the base directory and registers it with the server; getToken reads it back.
 * setPushEnabled saves the switch, then either stops WSPushService and cancels the wake-up alarm
 * or starts the daemon. startDaemon sets one alarm whose START broadcast reaches WSPushReceiver,
 * which calls startDaemonIfEnabled and so sets the next alarm; the chain stops once the switch is
 * off.
 */
package com.baidu.wuse.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.baidu.wuse.account.AccountInfo;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.util.EnvConfig;
import com.baidu.wuse.util.FileUtils;
import com.baidu.wuse.util.Logger;

import java.io.File;
import java.util.Random;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    private static final String KEY_PUSH_SWITCH_ON = "key_push_switch_on";

    private static final String PUSH_SHARED_PREFS = "push_shared_prefs";

    /**
     * These are public and not final, so the preference file name and key can be changed;
     * saveToken and getToken must see the same values.
     */
    public static String tokenStorageName = "token_storage";

    public static String keyToken = "key_token";

    public static void saveToken(final String token, final Context context) {
        Logger.info("VSPushHelper", "save token " + Logger.getProcessName(context.getApplicationContext()));
        // MODE_MULTI_PROCESS makes the platform reload the file when another process has changed
        // it, so a token saved in one process is visible to getToken in another.
        SharedPreferences tokenSharedPrefs = context.getApplicationContext().getSharedPreferences
                (tokenStorageName, Context.MODE_MULTI_PROCESS);
        boolean succ = tokenSharedPrefs.edit()
                .putString(keyToken, token)
                .commit();
        // The file copy is written only after the preference commit succeeded, but the server
        // registration below runs either way.
        if (succ) {
            FileUtils.writeString(new File(
                            EnvConfig.getInstance().getBaseDir(),
                            "video_token.txt").getAbsolutePath(),
                    token,
                    "UTF-8");
        }
        // The server learns the token with the signed-in user, if any.
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        ProtocolClient.getInstance().registerPush(context.getApplicationContext(),
                account == null ? null : account.userId, token);
    }

    public static String getToken(final Context context) {
        SharedPreferences tokenSharedPrefs = context.getApplicationContext().getSharedPreferences
                (tokenStorageName, Context.MODE_MULTI_PROCESS);
        // Returns an empty string when no token has been saved.
        String token = tokenSharedPrefs.getString(keyToken, "");
        Logger.info("VSPushHelper", "get token " + Logger.getProcessName(context.getApplicationContext()));
        return token;
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences(PUSH_SHARED_PREFS, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_PUSH_SWITCH_ON, enabled).commit();

        if (enabled == false) { // disable push
            Intent intent = new Intent(context, WSPushService.class);
            context.stopService(intent);
            // disable daemon
            Intent repeatingIntent = new Intent();
            repeatingIntent.setAction("com.baidu.wuse.wspush.action.START");
            // Built with the same action, request code 0 and flags as in startDaemon, so it
            // matches the scheduled alarm and cancel removes it.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, repeatingIntent, 0);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        } else {
            startDaemon(context);
        }
    }

    public static boolean isPushEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PUSH_SHARED_PREFS, Context.MODE_PRIVATE);
        // Defaults to true, so push stays on until the user turns it off.
        return sp.getBoolean(KEY_PUSH_SWITCH_ON, true);
    }


    public static void startDaemonIfEnabled(Context context) {
        if (isPushEnabled(context)) {
            startDaemon(context);
        }
    }

    private static void startDaemon(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WSPushService.class);
        context.startService(intent);
        Logger.info(TAG, "startDaemon");
        // 创建定时调用守护进程
        Intent repeatingIntent = new Intent();
        repeatingIntent.setAction("com.baidu.wuse.wspush.action.START");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, repeatingIntent, 0);
        Random r = new Random();
        float f = r.nextFloat();
        long rightNow = SystemClock.elapsedRealtime();
        // 30 minutes plus a random delay of up to 5 minutes
        rightNow += 30L * 60L * 1000L + (long) (f * 5L * 60L * 1000L);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first leaves at most one pending START alarm, however often startDaemon runs.
        am.cancel(sender);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, rightNow, sender);
    }
}
