/*
 * Fetches and shows, page by page, the users who collected one product. onCreateView builds the
 * list, a UserCollectorsLoader and a HotUsersAdapter over the shared collectors list. The first
 * load, reload and onActivityCreated post message -10001 after 300 ms, and handleMessage then
 * starts the search with productId and userId. Replies handled as messages 1 to 4 replace or
 * extend collectors before the adapter is notified. setProductId must be called before the delayed
 * message is handled.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.UserCollectorsLoader;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * Lists the users who collected the product productId, through UserCollectorsLoader. Later pages
 * are requested by loadMore as the list scrolls.
 */
public final class CollectUsersFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView refreshList;

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new GoodsRefreshListener(this);

    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    private TextView titleView;

    private String productId;

    private ListView listView;

    ContextAdapter collectorsAdapter;

    /**
     * The same list object backs collectorsAdapter, so handleMessage only clears and refills it
     * and never reassigns it once the adapter exists.
     */
    List<UserItem> collectors;

    /**
     * Rebuilt with the view; handleMessage treats its users field as the latest page only, copying
     * it into collectors.
     */
    UserCollectorsLoader dataManager;

    private View.OnClickListener clickListener = new CollectUsersBackListener(this);

    private ItemSelectListener collectorClickListener = new FollowClickListener(this);

    // Requests the next page, starting after the items already shown.
    final void loadMore() {
        // Example: with 20 collectors shown, the loader is asked for items from offset 20.
        dataManager.loadMore(collectors.size());
    }

    @Override
    public final void handleMessage(Message message) {
        // Codes: -10001 first request, 1 full result, 2 failure, 3 next page appended.
        switch (message.what) {
            case -10001:
                // productId comes from setProductId and userId from the base fragment, both read
                // when the message is handled, not when it was posted.
                dataManager.search(productId, userId);
                break;
            case 1:
                // Cleared and refilled in place because the adapter wraps this exact list.
                collectors.clear();
                collectors.addAll(this.dataManager.users);
                this.collectorsAdapter.notifyDataSetChanged();
                this.hideEmptyView();
                this.hideLoadingView();
                // Ends the pull indicator whether the request came from a pull or from a first
                // load.
                this.refreshList.onRefreshComplete();
                // commitRequest is called only when the loader returned items.
                if (dataManager.users.size() > 0) {
                    dataManager.commitRequest();
                }
                break;
            case 2:
                // Stopped before the error check, so the pull indicator ends on the 1222 path too.
                this.refreshList.onRefreshComplete();
                // Error 1222 shows the retry view and returns, leaving the loading view untouched.
                if (((ProtocolResponse) message.obj).errorCode == 1222) {
                    showRetryView();
                    return;
                }
                this.hideLoadingView();
                break;

            case 3:
                // Appends rather than replaces, so the size loadMore passes equals the number of
                // rows shown.
                collectors.addAll(this.dataManager.users);
                this.collectorsAdapter.notifyDataSetChanged();
                if (this.dataManager.users.size() > 0) {
                    this.dataManager.commitRequest();
                }
                break;

            case 4:
                // A failed next page lets the next scroll ask for it again.
                this.dataManager.commitRequest();
                break;

			default:
				break;
        }
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The search itself runs in handleMessage when -10001 arrives 300 ms later.
     */
    protected final void onFirstLoad() {
        hideEmptyView();
        this.showLoadingView();
        handler.sendEmptyMessageDelayed(-10001, 300L);
    }

    protected final void onReload() {
        // Reloads only when logged in. The adapter gets the current userId before the new request.
        if (isLoggedIn()) {
            this.showLoadingView();
            ((HotUsersAdapter) this.collectorsAdapter).setCurrentUserId(userId);
            handler.sendEmptyMessageDelayed(-10001, 300L);
        }
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isLoggedIn();
        // titleView exists only once onCreateView has built contentView, so this needs that call
        // to have returned a view.
        titleView.setText(page);
        this.showLoadingView();
        handler.sendEmptyMessageDelayed(-10001, 300L);
    }

	@Override
	public final void onClick(View view) {
	}

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is attached, so no view or loader is made.
        if (container == null) {
            return null;
        } else {
            // Built once; a repeat call with contentView already set reuses the loader, adapter
            // and list.
            if (this.contentView == null) {
                this.contentView = ((ViewGroup) inflater.inflate(R.layout.search_category_fragmen, null));
                // Created only if absent, so an existing list is kept.
                if (this.collectors == null) {
                    this.collectors = new LinkedList();
                }
                // Given the fragment's handler, which is where handleMessage receives the codes it
                // switches on.
                this.dataManager = new UserCollectorsLoader(this.context, this.handler);
                this.titleView = ((TextView) this.contentView.findViewById(R.id.title));
                this.refreshList = ((PullToRefreshListView) this.contentView.findViewById(R.id.search_list));
                // With scrolling off during a refresh, the list cannot scroll into a next-page
                // request while a pull refresh is running.
                this.refreshList.setScrollingWhileRefreshingEnabled(false);
                this.refreshList.setOnRefreshListener(this.refreshListener);
                this.listView = this.refreshList.getRefreshableView();
                this.listView.setOnScrollListener(this.scrollListener);
                this.contentView.findViewById(R.id.botton_goback).setOnClickListener(this.clickListener);
                // The casts in onReload rely on collectorsAdapter being this HotUsersAdapter.
                this.collectorsAdapter = new HotUsersAdapter(this.context, this.collectors, 1, 4);
                ((HotUsersAdapter) this.collectorsAdapter).setCurrentUserId(userId);
                this.listView.setAdapter(this.collectorsAdapter);
                // Taps on rows reach collectorClickListener through the adapter's item click
                // handling.
                this.collectorsAdapter.setItemSelectListener(this.collectorClickListener);
                // Match parent width, wrap content height, below the divider.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
                setContentLayoutParams(params);
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    public final void onResume() {
        super.onResume();
        hideLoginTip();
    }

}
