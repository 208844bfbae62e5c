/*
 * Lazily created singleton that saves and loads one byte array through FileUtils under a fixed
 * name, using the context given to setContext.
 */
package com.baidu.wuse.storage;

import android.content.Context;

import com.baidu.wuse.util.FileUtils;

public class LocalStorage {

    private static LocalStorage instance = null;
    private Context context = null;

    public static LocalStorage getInstance() {
        if (instance == null) {
            synchronized (LocalStorage.class) {
                if (instance == null) {
                    instance = new LocalStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Must be set before saveBytes or loadBytes, which pass this context to FileUtils.
     */
    public final void setContext(Context ctx) {
        context = ctx;
    }

    public final void saveBytes(byte[] input) {
        FileUtils.writeBytes(context, "", input);
    }

    public final byte[] loadBytes() {
        return FileUtils.readBytes(context, "");
    }
}
