/*
 * Caches one contact row's name, number and invite views so that recycled rows skip findViewById.
 */
package com.baidu.wuse.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder {
    LinearLayout inviteButton;

    TextView nameText;

    TextView numberText;

    final ContactFriendsAdapter adapter;

    ContactViewHolder(ContactFriendsAdapter adapter) {
        this.adapter = adapter;
    }

}
