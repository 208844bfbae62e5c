/*
 * Reads and writes whole files as bytes or strings: files in the private folder by name through
 * Context, or any path for writeString. Every public method catches IOException, logging it on a
 * write and returning null on a read. The private read and write helpers close their stream in a
 * finally block, whether or not the transfer succeeds.
 */
package com.baidu.wuse.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /** Replaces a file of the app's private files folder with the bytes. */
    public static void writeBytes(Context context, String name, byte[] data) {
        try {
            // In MODE_PRIVATE, openFileOutput replaces an existing file, so the old contents are
            // gone before the new bytes go in.
            write(context.openFileOutput(name, Context.MODE_PRIVATE), data);
        } catch (IOException e) {
            Logger.error("write " + name + " failed: " + e);
        }
    }

    /** The bytes of a file of the app's private files folder, or null when there is none. */
    public static byte[] readBytes(Context context, String name) {
        try {
            return read(context.openFileInput(name));
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file at path, creating its folders. */
    public static void writeString(String path, String content, String charset) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // The result of mkdirs is not checked. If the folders cannot be made, the
            // FileOutputStream below fails and that failure is logged.
            dir.mkdirs();
        }
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is a kind of
            // IOException, so it is logged like any write error.
            write(new FileOutputStream(file), content.getBytes(charset));
        } catch (IOException e) {
            Logger.error("write " + path + " failed: " + e);
        }
    }

    private static void write(OutputStream out, byte[] data) throws IOException {
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Each pass appends up to 4096 bytes. The loop ends when read returns -1 at the end of
            // the stream, so a 10000-byte file takes three passes.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
