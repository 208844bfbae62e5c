/*
 * Describes this app to the update library. The name and description both resolve to the app_name
 * string, and the download file name and launcher icon are fixed. Version name, version code and
 * channel come from static AppInfo fields. Every value is read on each call, so only the Context
 * is held.
 */
package com.baidu.wuse.push;

import android.content.Context;

import com.baidu.vslib.util.AppInfo;
import com.baidu.vslib.update.NullUpdateInfo;
import com.baidu.wuse.R;

public final class AppUpdateInfo extends NullUpdateInfo {

    private final Context context;

    public AppUpdateInfo(Context context) {
        this.context = context;
    }

    @Override
    public final String getName() {
        return context.getString(R.string.app_name);
    }

    @Override
    public final String getDescription() {
        return context.getString(R.string.app_name);
    }

    @Override
    public final String getFileName() {
        return "WuSe.apk";
    }

    @Override
    public final int getIconResId() {
        return  R.drawable.ic_launcher;
    }

    @Override
    public final String getVersionName() {
        return AppInfo.versionName;
    }

    @Override
    public final String getVersionCode () {
        return  Integer.toString(AppInfo.versionCode);
    }

    @Override
    public final String getChannel() {
        return  AppInfo.channel;
    }

    @Override
    public final String getCheckUrl() {
        String server = System.getProperty("wuse.server");
        // A wuse.server property is used as a raw prefix, so it must end with a slash for
        // getversion.php? to become its own path segment.
        return server == null ? "http://app.example/getversion.php?" : server + "getversion.php?";
    }
}
