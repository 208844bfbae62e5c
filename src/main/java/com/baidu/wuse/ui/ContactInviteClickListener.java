/*
 * Shared click handler for every contact row's invite button. It takes the position the adapter
 * put in the button's tag and passes it to the adapter's callback.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class ContactInviteClickListener implements View.OnClickListener {
    final ContactFriendsAdapter adapter;

    ContactInviteClickListener(ContactFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View pView) {
        // 点击好友列表的好友进行手机短信邀请反馈
        if (adapter.listener != null) {
            adapter.listener.onInvite((Integer) pView.getTag());
        }
    }
}
