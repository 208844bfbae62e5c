package com.baidu.vslib;

/**
 * Texts of the library, which has no resources of its own.
 */
public final class StringRes {
    /** Shown when no browser can take a download that failed in the app. */
    public static final String NO_BROWSER_FOR_DOWNLOAD = "没有可以下载安装包的浏览器";
}
