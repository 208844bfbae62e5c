/*
 * Find-friend screen with two actions. The contact-info entry logs a statistics event and opens
 * the contact list screen through the hosting BaseFragmentActivity, and the back button finishes
 * the activity. Views are inflated and wired only while contentView is still null, and no messages
 * are handled.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.R;

/**
 * 查找好友
 */
public final class FindFriendFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container, no view is built.
        if (null == container) {
            return null;
        }
        if (null == contentView) {
            contentView = (ViewGroup) inflater.inflate(R.layout.find_friend_frame, null);

            contentView.findViewById(R.id.contact_info).setOnClickListener(this);
            contentView.findViewById(R.id.botton_goback).setOnClickListener(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.contact_info:
                StatService.onEvent(getActivity(), "home_contact_info_click",
                        "邀请好友通讯录点击事件", 1);
                ((BaseFragmentActivity) getActivity()).startContactFriendsActivity();
                break;

            case R.id.botton_goback:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
