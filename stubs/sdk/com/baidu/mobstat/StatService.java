package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the outside analytics SDK's StatService (the real SDK can't be had). Only the
 * members the app calls; every call is accepted and nothing is recorded or sent.
 */
public final class StatService {

    private StatService() {
    }

    public static void setAppChannel(String channel) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
