/*
 * Callback interface through which the update module asks the host app for its identity, file
 * naming, display data and check address.
 */
package com.baidu.vslib.update;

/**
 * The app's own data for the version check and the download: UpdateChecker.checkVersion sends
 * getCheckUrl, getName, getVersionName, getVersionCode and getChannel; UpdateInfo takes
 * the file name, the title and the icon.
 */
public interface UpdateInfoProvider {
    String getName();

    String getFileName();

    String getDescription();

    int getIconResId();

    String getVersionName();

    String getVersionCode();

    String getChannel();

    String getCheckUrl();
}
