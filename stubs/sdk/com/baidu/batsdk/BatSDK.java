package com.baidu.batsdk;

import android.app.Activity;

/**
 * Stand-in for the outside crash-report SDK's BatSDK (the real SDK can't be had). Only the
 * members the app calls; they record nothing.
 */
public final class BatSDK {

    private BatSDK() {
    }

    public static void doActivityStart(Activity activity) {
    }

    public static void doActivityStop(Activity activity) {
    }
}
