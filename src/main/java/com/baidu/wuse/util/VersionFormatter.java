/*
 * Builds version strings from the library's AppInfo fields and Android's Build.VERSION. The
 * Context parameters are never read, so every call gives the same answer.
 */
package com.baidu.wuse.util;

import android.content.Context;
import android.os.Build;

import com.baidu.vslib.util.AppInfo;

/**
 * The app's and the system's versions as the screens and requests show them.
 */
public final class VersionFormatter {

    private VersionFormatter() {
    }

    /** As the about page shows it, e.g. "V1.0". */
    public static String formatVersion(Context context) {
        return "V" + getAppVersion(context);
    }

    public static String getAppVersion(Context context) {
        return AppInfo.versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The version name and code, e.g. "1.0.1", given to the push service. */
    public static String getVersionString(Context context) {
        // Joins the version name and code with a dot, so name 1.0 and code 1 give "1.0.1".
        return AppInfo.versionName + "." + AppInfo.versionCode;
    }
}
