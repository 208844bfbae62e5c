/*
 * Receives the update server's reply; implementations may throw JSONException while reading its
 * fields.
 */
package com.baidu.vslib.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Called by UpdateChecker.checkVersion with the server's reply when it offers a newer build.
 */
public interface UpdateCallback {
    void onNewVersionFound(JSONObject json) throws JSONException;
}
