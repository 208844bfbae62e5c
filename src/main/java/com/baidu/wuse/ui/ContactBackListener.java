/*
 * Back-button handler for the contact list screen; any click finishes the activity that hosts the
 * given fragment.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class ContactBackListener implements View.OnClickListener {
    final ContactFriendsFragment fragment;

    ContactBackListener(ContactFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View pView) {
        fragment.getActivity().finish();
    }
}
