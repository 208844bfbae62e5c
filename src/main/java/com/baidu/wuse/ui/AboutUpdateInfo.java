/*
 * Plain holder: fragment is fixed at construction, while note and version are filled in afterwards
 * by AboutUpdateCheckCallback.
 */
package com.baidu.wuse.ui;

/**
 * Carries the note and version of a found update to AboutFragment in Message.obj.
 */
final class AboutUpdateInfo {
    String note;

    String version;

    final AboutFragment fragment;

    AboutUpdateInfo(AboutFragment fragment) {
        this.fragment = fragment;
    }
}
