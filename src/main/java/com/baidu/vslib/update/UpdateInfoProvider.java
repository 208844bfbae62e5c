package com.baidu.vslib.update;

/**
 * The app's own data for the version check and the download: UpdateChecker.checkVersion sends
 * getAppId (the check URL), getName, getChannel, getVersionCode and getSignature; UpdateInfo takes
 * the file name, the title and the icon.
 */
public interface UpdateInfoProvider {
    String getName();

    String getUrl();

    String getDescription();

    int getIconResId();

    String getChannel();

    String getVersionCode();

    String getSignature();

    String getAppId();
}
