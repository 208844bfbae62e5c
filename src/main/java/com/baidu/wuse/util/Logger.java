/*
 * Adds tagged logging and a process-name lookup on top of the library's Logger. log writes
 * straight to Android's debug log, while debug, info and error pass through to the base class's
 * tagged methods.
 */
package com.baidu.wuse.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * vslib's Logger with the tagged forms the app uses. log always logs, like vslib's log; debug,
 * info and error log only once vslib's Logger is enabled.
 */
public class Logger extends com.baidu.vslib.util.Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void info(String tag, String msg) {
        infoWithTag(tag, msg);
    }

    public static void error(String tag, String msg) {
        errorWithTag(tag, msg);
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        // Finds this process by matching its pid against the list the ActivityManager reports. The
        // first entry with the same pid supplies the name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and in that case this method returns null rather
        // than throwing.
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
