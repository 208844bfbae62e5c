/*
 * Invites a contact by SMS. It takes the number stored as the value of the contact at the given
 * position in the fragment's friends list and logs a statistics event. It then opens a messaging
 * activity addressed to that number, with a fixed invitation text as the message body.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.net.Uri;

import com.baidu.mobstat.StatService;

final class InviteSmsListener implements ContactInviteCallback {
    final ContactFriendsFragment fragment;

    InviteSmsListener(ContactFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInvite(int pPosition) {
        String smsContact = fragment.friends.get(pPosition).value;
        StatService.onEvent(fragment.getActivity(), "home_contact_navigation_btn",
                "邀请好友里邀请发送事件", 1);
        Uri smsToUri = Uri.parse("smsto:" + smsContact);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        String smsBody = "时尚达人邀请你一起来“物色”，发现喜欢的物品，就在“物色”~http://invite.example/app/index.html";
        intent.putExtra("sms_body", smsBody);
        fragment.startActivity(intent);
    }
}
