/*
 * Computes, once when the class loads, the storage paths and the version, channel and language
 * values the library uses. The folder under the shared root is the app's channel if getChannel
 * returns one, else the package name. If no BaseApplication exists yet, it is the first eight
 * characters of a random UUID, so loading should happen after the application is constructed.
 * Version code, version name and channel fall back to 1, "1.0.0" and "woheni" when the package
 * lookup fails.
 */
package com.baidu.vslib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.baidu.vslib.app.BaseApplication;

import java.util.Locale;
import java.util.UUID;

public final class AppInfo {

    /**
     * Ends with a slash so the paths below can be joined by concatenation.
     */
    public static final String externalRoot = Environment.getExternalStorageDirectory()
            + "/";
    public static final String appRoot = externalRoot + "Baidu" + "/";

    public static final String baseDir;
    public static final String logDir;
    public static final String updateDir;
    public static final String commonDir;
    public static final String uuidFile;

    public static final int versionCode;
    public static final String versionName;
    public static final String channel;
    public static final String language;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append(appRoot);
        String folderName = null;
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            Context ctx = app.getBaseContext();
            String ch = app.getChannel();
            if (CommonUtils.isNotEmpty(ch)) {
                folderName = ch;
            } else {
                folderName = ctx.getPackageName();
            }
        } else {
            // A random UUID string has 36 characters, so the substring keeps the first eight; in
            // this branch the folder changes on every process start.
            folderName = UUID.randomUUID().toString();
            if (folderName != null && folderName.length() > 8) {
                folderName = folderName.substring(0, 8);
            }
        }
        sb.append(folderName).append("/");
        baseDir = sb.toString();
        logDir = baseDir + "Log/";
        updateDir = baseDir + "Update/";
        // commonDir sits under appRoot, not baseDir, so every folder under the same root shares
        // it.
        commonDir = appRoot + "Common/";
        uuidFile = commonDir + ".uuid";
        int vc = 1;
        String vn = "1.0.0";
        String ch = "woheni";
        app = BaseApplication.getInstance();
        // If app is null, getBaseContext throws a NullPointerException that is caught below, so
        // the defaults are kept.
        try {
            Context ctx = app.getBaseContext();
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    0);
            vc = pi.versionCode;
            vn = pi.versionName;
            // The channel here comes from ChannelUtil and is separate from the getChannel value
            // used for the folder name above.
            ch = ChannelUtil.getChannelId(ctx);
        } catch (Exception e) {
        }
        versionCode = vc;
        versionName = vn;
        channel = ch;
        language = Locale.getDefault().getLanguage();
    }
}
