/*
 * Hosts the news list: it builds the pull-to-refresh ListView once, wires NewsAdapter with refresh
 * and scroll listeners that share lastRequestTime, and opens profile or collection pages when a
 * row asks. It is registered with ChangeNotifier from onCreate to onDestroy so follow changes
 * reach the adapter, while the adapter listens to NewsFeed only between onResume and onPause.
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
import com.baidu.wuse.content.ChangeNotifier;
import com.baidu.wuse.content.NewsFeed;
import com.baidu.wuse.content.StateListener;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.util.StringUtils;
import com.baidu.wuse.ui.widget.FooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class NewsFragment extends BaseFragment implements StateListener {
    private ListView listView;
    NewsAdapter adapter = new NewsAdapter();
    /**
     * Time in ms of the last accepted load, shared by NewsRefreshListener and NewsScrollListener
     * so a pull and a scroll-triggered load within 500 ms of each other throttle one another; 0
     * lets the first request through.
     */
    long lastRequestTime = 0;
    PullToRefreshListView pullRefreshView;
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new NewsRefreshListener(this);
    private AbsListView.OnScrollListener scrollListener = new NewsScrollListener(this);

    public NewsFragment() {

    }

    public void openOtherPage(String userId, Boolean isShop) {
        Intent intent = new Intent(getContext(), OthersActivity.class);
        // The type extra is "other_shop" for shops and "other_person" otherwise.
        intent.putExtra("type", isShop ? "other_shop" : "other_person");
        intent.putExtra("id", userId);

        startActivity(intent);
    }

    public void openCollection(final String userId, String collectionId, String title) {
        ((BaseFragmentActivity) getActivity()).startPersonSettingMiddleActivity(userId, collectionId, "other", title);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeNotifier.getInstance().listeners.add(this);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Without a container there is nothing to attach to, so no view is created.
        if (container == null)
            return null;

        // contentView survives repeated onCreateView calls, so the list, adapter and listeners are
        // set up only once.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.news_fragment, null);

            pullRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.news_list_vew);
            pullRefreshView.setScrollingWhileRefreshingEnabled(false);
            pullRefreshView.setOnRefreshListener(refreshListener);
            listView = pullRefreshView.getRefreshableView();
            adapter.bind(context, pullRefreshView);
            adapter.fragment = this;
            // The footer is added before setAdapter, which older ListView versions require.
            listView.addFooterView(new FooterView(context), null, true);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);

            AccountInfo currentAccount = AccountManager.getInstance().getCurrentAccount();
            // The empty-feed message shows when there is no account or its newest news time is blank.
            // The adapter hides it once items exist.
            if ((currentAccount == null || StringUtils.isBlank(currentAccount.lastNewsTime)))
                this.showMessage("没有收到任何动态哦");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStateChanged(String id, Boolean isShop, FollowType type) {
        // A follow_album type makes the adapter match items by collection id instead of user id.
        adapter.updateFollowState(isShop, id, type == FollowType.follow_album);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChangeNotifier.getInstance().listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter receives feed changes only while the fragment is resumed.
        NewsFeed.getInstance().addListener(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        NewsFeed.getInstance().removeListener(adapter);
    }
}
