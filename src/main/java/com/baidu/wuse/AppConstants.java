/*
 * Constant-only holder for keys the app shares; the private constructor prevents anyone from
 * creating instances.
 */
package com.baidu.wuse;

public final class AppConstants {

    /** Shared preferences of the app itself ("is_first_boot"). */
    public static final String PREFS_NAME = "wuse_prefs";

    /** The key the push service is started with. */
    public static final String PUSH_KEY = "wuse";

    private AppConstants() {
    }
}
