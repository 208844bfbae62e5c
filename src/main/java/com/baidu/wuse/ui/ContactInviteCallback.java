/*
 * Receives the list position of the contact whose invite button was pressed.
 */
package com.baidu.wuse.ui;

public interface ContactInviteCallback {
    void onInvite(int position);
}
