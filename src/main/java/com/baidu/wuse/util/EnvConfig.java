/*
 * A single shared instance gives out the app's external storage folder. Each call builds a fresh
 * File from the library's base folder path, and nothing is created on disk.
 */
package com.baidu.wuse.util;

import com.baidu.vslib.util.AppInfo;

import java.io.File;

/**
 * Where the app keeps its files on external storage.
 */
public final class EnvConfig {

    private static final EnvConfig instance = new EnvConfig();

    public static EnvConfig getInstance() {
        return instance;
    }

    /** The app's folder on external storage (vslib's base folder). */
    public File getBaseDir() {
        return new File(AppInfo.baseDir);
    }
}
