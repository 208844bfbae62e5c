/*
 * Creates a URLConnection for a URL string with the same connect and read timeout, leaving the
 * actual connect to the first read.
 */
package com.baidu.vslib.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens, but does not connect, the library's HTTP connections.
 */
public final class ConnectionFactory {
    /**
     * In milliseconds, i.e. 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    public static URLConnection openConnection(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }
}
