/*
 * Static wrapper around android.util.Log that tags each line with the simple name of the calling
 * class. After enableTrace, it also prefixes the thread, class, method and line of the caller. The
 * leveled methods write only after enable is called, while log ignores that switch and picks its
 * priority from level.
 */
package com.baidu.vslib.util;

import android.util.Log;

public class Logger {

    private static boolean showTrace = false;
    // 0 verbose, 1 debug, 2 info, 3 warn, 4 error
    private static int level = 1;
    /**
     * Off by default, so error, warn, info, debug and the tag variants print nothing until enable
     * runs.
     */
    private static boolean enabled = false;

    public static void enableTrace() {
        showTrace = true;
    }

    /**
     * Not gated by enabled; any level outside 0 to 4 logs at debug priority.
     */
    public static void log(String msg) {
        String callerTag = callerTag();
        msg = decorate(msg);
        switch (level) {
            case 0:
                Log.v(callerTag, msg);
                break;
            case 1:
                Log.d(callerTag, msg);
                break;
            case 2:
                Log.i(callerTag, msg);
                break;
            case 3:
                Log.w(callerTag, msg);
                break;
            case 4:
                Log.e(callerTag, msg);
                break;
            default:
                Log.d(callerTag, msg);
                break;
        }
    }

    public static void enable() {
        enabled = true;
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(callerTag(), decorate(msg));
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, decorate(msg));
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(callerTag(), decorate(msg));
        }
    }

    public static void warnWithTag(String tag, String msg, Throwable ex) {
        if (enabled) {
            Log.w(tag, decorate(msg), ex);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(callerTag(), decorate(msg));
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, decorate(msg));
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(callerTag(), decorate(msg));
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, decorate(msg));
        }
    }

    public static void verboseWithTag(String tag, String msg) {
        if (enabled) {
            Log.v(tag, decorate(msg));
        }
    }

    private static String callerTag() {
        // Index 2 skips callerTag and the Logger method that called it, which gives the class of
        // the code that called Logger; this holds only when a public Logger method calls callerTag
        // directly.
        String tag = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        if (tag.contains("$")) {
            // For com.example.Outer$Inner the tag becomes Inner, and for com.example.Outer it
            // becomes Outer.
            tag = tag.split("\\$")[1];
        } else {
            if (tag.contains(".")) {
                tag = tag.split("\\.")[tag.split("\\.").length - 1];
            }
        }
        return tag;
    }

    private static String decorate(String msg) {
        String m = msg;
        if (Logger.showTrace) {
            // Uses the same depth-2 rule as callerTag, so the prefix reads like
            // "{Thread:main,com.example.Foo:bar:42} - msg" for the code that called Logger.
            StackTraceElement element = new Throwable().fillInStackTrace()
                    .getStackTrace()[2];
            String className = "Thread:" + Thread.currentThread().getName() + ",";
            className += element.getClassName() + ":" + element.getMethodName() + ":"
                    + element.getLineNumber();
            m = "{" + className + "} - " + msg;
        }
        return m;
    }
}
