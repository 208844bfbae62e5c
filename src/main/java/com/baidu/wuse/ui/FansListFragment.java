package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.loader.FansPresenter;
import com.baidu.wuse.model.FanItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Paged list of fans for targetUserId, driven by messages on handler: -10001 reloads from the
 * start, 30008 replaces the list with a page, 30006 appends one, and 30007/30009 end a refresh
 * without data.
 */
public final class FansListFragment extends BaseFragment
{
    private PullToRefreshListView pullToRefreshView;

    private ListView listView;

    FansListAdapter adapter;

    private String targetUserId = null;

    private FansItemCallback itemClickCallback;

    ArrayList<FanItem> fans;

    FansPresenter fansLoader;

    int lastScrollPosition = 0;

    /**
     * Must be called before onCreateView, because the loader takes targetUserId only when it is
     * created there.
     */
    public final void setUserId(String userId) {
        targetUserId = userId;
    }

    public FansListFragment()
    {
        itemClickCallback = new FansItemClickListener(this);
    }

    private OnRefreshListener<ListView> refreshListener = new FansRefreshListener(this);

    private AbsListView.OnScrollListener scrollListener = new FansScrollListener(this);

    /**
     * Get instanced view.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @SuppressWarnings("boxing")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        if (container != null)
        {
            if (contentView == null)
            {
                // The list, loader and adapter are created once together with contentView.
                fans = new ArrayList<FanItem>();
                fansLoader = new FansPresenter(context, handler, targetUserId);
                contentView = (ViewGroup) inflater.inflate(R.layout.person_fans_layout, null);
                pullToRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.fans_list_vew);
                pullToRefreshView.setScrollingWhileRefreshingEnabled(false);
                pullToRefreshView.setOnRefreshListener(refreshListener);
                listView = pullToRefreshView.getRefreshableView();
                adapter = new FansListAdapter(context);
                adapter.setItemClickCallback(itemClickCallback);
                // The adapter shares the fans list, so changing fans and calling
                // notifyDataSetChanged updates the view.
                adapter.setItems(fans);  

                listView.setOnScrollListener(scrollListener); 
                listView.setAdapter(adapter);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.nothing_fans_top_view);
                setContentLayoutParams(layoutParams);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }


    /**
     * Should override this method to process Message.
     * @param msg final void
     */
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case -10001:
                // Resets the scroll mark so the scroll listener can ask for pages again after the
                // reload.
                lastScrollPosition = 0;
                fansLoader.reload();
                break;
            case 30006:
                handleFansPage(msg);
                break;
            case 30007:
                // -1 tells the loader the page request failed; success passes the item count.
                fansLoader.onPageResult(-1);
                pullToRefreshView.onRefreshComplete();
                break;
            case 30008:
                // Clears before appending so this page replaces the list.
                fans.clear();
                handleFansPage(msg);
                break;
            case 30009:
                fansLoader.onPageResult(-1);
                pullToRefreshView.onRefreshComplete();
                ProtocolResponse response = (ProtocolResponse)msg.obj;
                // Code -1 is treated as no fans: the list is emptied, the message depends on
                // whether the viewed user is the signed-in one, and pull-to-refresh is turned off.
                if (response.errorCode == -1) {
                    fans.clear();

                    if (targetUserId.equals(AccountManager.getInstance().getCurrentAccount().userId)) {
                        showMessage(getString(R.string.fansempty));
                    } else{
                        showMessage(getString(R.string.otherfansempty));
                    }
                    pullToRefreshView.setMode(Mode.DISABLED);
                }

                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void handleFansPage(final Message msg)
    {
        // msg.obj must be an ArrayList of FanItem; the loader gets its size before the items
        // are appended.
        ArrayList<FanItem> items = (ArrayList<FanItem>) msg.obj;
        fansLoader.onPageResult(items.size());
        fans.addAll(items);
        adapter.notifyDataSetChanged();
        hideLoadingView();
        pullToRefreshView.onRefreshComplete();
    }

    /**
     * Do initialization after activity and visible views are created.
     * This method will call after onCreate and the callback
     * onCreateContentView. you also can do something after pull
     * data to activity.
     * @param savedInstanceState
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The first load goes through the same delayed -10001 message as pull-to-refresh.
        handler.sendEmptyMessageDelayed(-10001, 300L);
    }
    /**
     * Reloads the list when returning from another page.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any returned result, whatever the request and result codes, reloads the list from the
        // start.
        lastScrollPosition = 0;
        fansLoader.reload();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        showLoginTipIfNeeded();
    }

}
