/*
 * Sends a version-check GET built from the app's details and parses the whole reply body as one
 * JSON object. The query is appended directly to the given base address, and the connection comes
 * from ConnectionFactory with its timeouts. Read or parse errors reach the caller as IOException
 * or JSONException.
 */
package com.baidu.vslib.api;

import com.baidu.vslib.net.ConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the update server for the newest version of the app.
 */
public final class VersionApi {

    /**
     * Sends a GET to <code>url</code> (which ends with "?") with the app's name, version name,
     * version code and channel, and returns the reply: a JSON object with buildid (the newest
     * version code, as text), appurl (the apk's address, "" when none is offered), version, note
     * and isforce.
     */
    public static JSONObject fetchLatestVersion(String url, String appName, String versionName,
            String versionCode, String channel) throws IOException, JSONException {
        // Each value is URL-encoded as UTF-8 and null becomes an empty value, e.g. channel "a b"
        // is sent as channel=a+b.
        String query = "appname=" + encode(appName) + "&versionname=" + encode(versionName)
                + "&versioncode=" + encode(versionCode) + "&channel=" + encode(channel);
        URLConnection connection = ConnectionFactory.openConnection(url + query);
        InputStream is = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int count;
            while ((count = is.read(buf)) >= 0) {
                out.write(buf, 0, count);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Closed in finally, so a reply that is not valid JSON still releases the stream.
            is.close();
        }
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
