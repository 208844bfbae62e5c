/*
 * Note and version of a found update, passed from UpdateCheckCallback to MainHandler.
 */
package com.baidu.wuse.ui;

final class UpdateInfo {
    final MainActivity activity;
    String note;
    String version;

    UpdateInfo(MainActivity activity) {
        this.activity = activity;
    }
}
