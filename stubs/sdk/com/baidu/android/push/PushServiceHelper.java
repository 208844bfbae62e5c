package com.baidu.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the outside push SDK's PushServiceHelper (the real SDK and its push server can't be
 * had). a(...) starts it: it gives this install a token (made once, then kept in the shared
 * preferences "push_stub") and broadcasts it on the token action with the extra "token". It holds
 * no connection: a run delivers a push message as the push server would, by broadcasting the
 * message action with the extra "message" (the message JSON). a() stops it.
 */
public class PushServiceHelper {

    private final Context context;

    public PushServiceHelper(Context context) {
        this.context = context;
    }

    /** Stops the push connection; the stand-in holds none open. */
    public void a() {
    }

    /**
     * Starts the push connection and broadcasts this install's token on tokenAction. The server
     * key, version, message action, channel and user data are what the push server would get.
     */
    public void a(String key, String version, String messageAction, String tokenAction, String channel,
            Map<String, String> userData) {
        SharedPreferences prefs = context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        Intent intent = new Intent(tokenAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra("token", token);
        context.sendBroadcast(intent);
    }
}
