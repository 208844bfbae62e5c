/*
 * Shows the phone's contacts in a pull-to-refresh list with an invite button on each row. Loading
 * is driven by messages on the fragment's handler. Opening the screen or pulling to refresh posts
 * -10001 after 300 ms, and that message asks ContactsLoader to load. Message 1 copies the loader's
 * contacts into friends and redraws the list. friends is the same list the adapter reads and the
 * one InviteSmsListener indexes by row position.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.ContactsLoader;
import com.baidu.wuse.model.KeyValue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 通讯录列表
 */
public final class ContactFriendsFragment extends BaseFragment implements View.OnClickListener{

    private ContactFriendsAdapter adapter;

    /**
     * Package-visible so InviteSmsListener can find the number for a clicked row. It is refilled
     * in place and never reassigned after creation, so the adapter keeps reading the current
     * contacts.
     */
    ArrayList<KeyValue> friends;

    private ContactsLoader friendsStore;

    private ListView listView;

    private ContactInviteCallback inviteCallback = new InviteSmsListener(this);

    private PullToRefreshListView refreshLayout;

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ContactRefreshListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (null == container) {
            return null;
        }
        if (null == contentView) {
            contentView = (ViewGroup) inflater.inflate(R.layout.contact_friends_frame, null);

            friends = new ArrayList<KeyValue>();

            // The loader is given this fragment's handler so that it can post messages to it.
            friendsStore = new ContactsLoader(context, handler);

            refreshLayout = (PullToRefreshListView) contentView.findViewById(R.id.list_vew);
            refreshLayout.setScrollingWhileRefreshingEnabled(false);
            refreshLayout.setOnRefreshListener(refreshListener);
            listView = refreshLayout.getRefreshableView();

            adapter = new ContactFriendsAdapter(context, friends);
            adapter.setInviteCallback(inviteCallback);

            listView.setAdapter(adapter);

            contentView.findViewById(R.id.botton_goback).setOnClickListener(
                    new ContactBackListener(this));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
            // Lays the content out below the divider line, at full width and as tall as its
            // content.
            setContentLayoutParams(params);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // 获取联系人信息
        showLoadingView();
        // The load is posted with a 300 ms delay instead of running here; it arrives below as
        // -10001.
        handler.sendEmptyMessageDelayed(-10001, 300);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -10001: // 加载联系人
                friendsStore.loadContacts();
                break;

            case 1: // 联系人加载完成
                // Clearing before addAll replaces the rows instead of appending to them, so
                // repeated refreshes do not duplicate contacts.
                friends.clear();
                friends.addAll(friendsStore.getContacts());
                adapter.notifyDataSetChanged();
                hideLoadingView();
                // Ends the pull-to-refresh indicator; it is also called after the first load, when
                // no pull took place.
                refreshLayout.onRefreshComplete();
                break;

            default:
                break;
        }
    }

    /**
     * 当Activity切换到后台时调用
     */
    @Override
    public void onStop() {
        super.onStop();
        // Ends any refresh still showing when the screen stops.
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onClick(View pView) {
        // No view id is handled here; back clicks go to ContactBackListener.
        switch (pView.getId()) {
            default:
                break;
        }
    }
}
