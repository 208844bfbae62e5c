package com.baidu.wuse;

public final class UrlConstants {

    /** Shared preferences of the app itself ("is_first_boot"). */
    public static final String PREFS_NAME = "wuse_prefs";

    /** The key the push service is started with. */
    public static final String DEFAULT_SIZE = "wuse";

    private UrlConstants() {
    }
}
