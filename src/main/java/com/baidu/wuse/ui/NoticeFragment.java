/*
 * Hosts the notice list: it builds the pull-to-refresh ListView once, wires NoticeAdapter with
 * refresh and scroll listeners that share lastRequestTime, and opens a person's page on request.
 * The adapter listens to NoticeFeed only between onResume and onPause.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountInfo;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.content.NoticeFeed;
import com.baidu.wuse.ui.widget.FooterView;
import com.baidu.wuse.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class NoticeFragment extends BaseFragment {
    private ListView listView;
    NoticeAdapter adapter = new NoticeAdapter();
    /**
     * Time in ms of the last accepted load, shared by the refresh and scroll listeners; 0 lets the
     * first request through.
     */
    long lastRequestTime = 0;
    PullToRefreshListView pullRefreshView;
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new NoticeRefreshListener(this);
    private AbsListView.OnScrollListener scrollListener = new NoticeScrollListener(this);

    public NoticeFragment() {

    }

    public void openOtherPage(String userId) {
        Intent intent = new Intent(getContext(), OthersActivity.class);
        // Notices always open the target as a person, never as a shop.
        intent.putExtra("type", "other_person");
        intent.putExtra("id", userId);

        startActivity(intent);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (container == null)
            return null;

        // contentView is kept across onCreateView calls, so setup runs only on the first one; it
        // reuses the news_fragment layout and its list id.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.news_fragment, null);

            pullRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.news_list_vew);
            pullRefreshView.setScrollingWhileRefreshingEnabled(false);
            pullRefreshView.setOnRefreshListener(refreshListener);
            listView = pullRefreshView.getRefreshableView();
            adapter.bind(context, pullRefreshView);
            adapter.fragment = this;
            // The footer is added before setAdapter, as older ListView versions require.
            listView.addFooterView(new FooterView(context), null, true);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);

            AccountInfo currentAccount = AccountManager.getInstance().getCurrentAccount();
            // The empty message shows when there is no account or its newest notice time is
            // blank. The adapter hides it once notices exist.
            if ((currentAccount == null || StringUtils.isBlank(currentAccount.lastNoticeTime)))
                this.showMessage("没有收到任何消息哦");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is registered only while resumed, so feed changes during a pause trigger no
        // redraw.
        NoticeFeed.getInstance().addListener(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        NoticeFeed.getInstance().removeListener(adapter);
    }
}
