package com.baidu.wuse.ui;

/**
 * Carries the note and version of a found update to AboutFragment in Message.obj.
 */
final class UpdateInfo2 {
    String note;

    String version;

    final AboutFragment fragment;

    UpdateInfo2(AboutFragment fragment) {
        this.fragment = fragment;
    }
}
