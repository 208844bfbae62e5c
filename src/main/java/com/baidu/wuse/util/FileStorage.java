/*
 * Reads and writes whole text files, by name, in the app's private folder through FileUtils. The
 * caller picks the charset for load, but save always writes UTF-8, so text saved here reads back
 * correctly with load(context, name, "UTF-8").
 */
package com.baidu.wuse.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * Text files in the app's private files folder.
 */
public final class FileStorage {

    private FileStorage() {
    }

    /** The file's text, or null when it does not exist or cannot be read. */
    public static String load(Context context, String name, String charset) {
        byte[] data = FileUtils.readBytes(context, name);
        try {
            return data == null ? null : new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Replaces the file with the text in UTF-8. */
    public static void save(Context context, String name, String content) {
        try {
            FileUtils.writeBytes(context, name, content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this branch is not expected to run.
            // Write errors themselves are logged inside FileUtils.writeBytes and never reach the
            // caller.
            throw new IllegalStateException(e);
        }
    }
}
