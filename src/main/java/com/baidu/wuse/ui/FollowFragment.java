/*
 * Shows the follow tab either as a two-column product feed or as a list of users, chosen by the
 * loader's feedType, by swapping two adapters on one ListView. Lifecycle callbacks and the refresh
 * listener post delayed messages to the handler. handleMessage then runs the loader, copies its
 * products or users into the lists the adapters show, and commits the page. The scroll listener
 * reads isDefaultTab, followData and followList to decide which page to request next.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.FeedLoader;
import com.baidu.wuse.model.ProductList;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.ui.widget.FooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public final class FollowFragment extends BaseFragment {

	private final int columnCount = 2;

	private ListView listView;
	private PullToRefreshListView refreshLayout;

	private PictureGridAdapter feedAdapter;
	HotUsersAdapter followAdapter;

	private FooterView footerView;

	ProductList followData;

	FeedLoader presenter;

	/**
	 * True while the product adapter is on the list. FollowScrollListener reads it to decide
	 * whether to page products or users.
	 */
	boolean isDefaultTab = true;
	
	/**
	 * Backs the users adapter. It is null while the product feed shows and is built on the first
	 * user result in case 1.
	 */
	List<UserItem> followList;

	private ItemSelectListener itemClickListener = new FollowItemClickListener(this);

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new FollowRefreshListener(this);

    private AbsListView.OnScrollListener scrollListener = new FollowScrollListener(this);

    private ItemSelectListener followActionListener = new FollowChildClickListener(this);

    /**
     * Puts the product adapter back and nulls the users list and adapter, so the next user result
     * rebuilds them. It then shows a one-button hint dialog.
     */
    private void showProductFeed() {
	    
        isDefaultTab = true;

        listView.setAdapter(feedAdapter);
        listView.setOnTouchListener(null);

        followList = null;
        followAdapter = null;

        BdDialogBuilder dialog = new BdDialogBuilder(getActivity());
        dialog.title = "还想关注更多？";
        dialog.message = "请点击下方“分类”" + '\n'+ "进入【精品商铺】【达人用户】";
        dialog.setPositiveButton("好的", new FollowDialogClickListener(this)).create().show();
    }

    /**
     * Replaces the shown users with the loader's current page, ends the refresh animation and
     * hides the empty and loading views. The page is committed only when it holds at least one
     * user.
     */
    private void showUsers(){
    	followList.clear();
        followList.addAll(presenter.users);
        followAdapter.notifyDataSetChanged();
        refreshLayout.onRefreshComplete();

        hideEmptyView();
        hideLoadingView();

        if(presenter.users.size() > 0) presenter.commitUsers();
	}

	/**
	 * Handles loader results: 1 first page, 2 error response, 3 more products, 7 more users, 5
	 * users replaced, 6 failure, 4 and 8 a failed page of products or users (paging reopens).
	 * Also -10001 load, -10008 refresh, -10009 back to the product feed.
	 */
	@Override
	public final void handleMessage(Message msg) {

	    switch(msg.what) {
	        case 1:
	            // feedType 0 means the product feed; any other value shows users.
	            followData.feedType = presenter.feedType;
	            if(followData.feedType == 0) {
	                // If the users list is showing, the product adapter must be restored before
	                // products are copied in.
	                if(!isDefaultTab)
	                    showProductFeed();

	                followData.products.clear();
	                followData.products.addAll(presenter.products);
	                feedAdapter.notifyDataSetChanged();
	                
	                refreshLayout.onRefreshComplete();

	                // An empty product page is shown but not committed.
	                if(presenter.products.size() > 0)
	                    presenter.commitProducts();

	            } else {
	                isDefaultTab = false;

	                // The users adapter is built once per switch. showProductFeed nulls it to
	                // force a rebuild.
	                if(followList == null) {
	                    followList = new LinkedList<UserItem>();
	                    followAdapter = new HotUsersAdapter(context, followList, 2, 3);
	                    followAdapter.setCurrentUserId(userId);
	                    followAdapter.setItemSelectListener(followActionListener);
	                    listView.setAdapter(followAdapter);
	                }

	                showUsers();
	            }

	            hideEmptyView();
	            hideLoadingView();
	            break;
	        case 2:

	            refreshLayout.onRefreshComplete();
	            // Error code 1222 shows the retry view; any other error only hides the loading
	            // view.
	            if(((ProtocolResponse)msg.obj).errorCode == 1222) {
	                showRetryView();
	            } else {
	                hideLoadingView();
	            }
	            break;
	        case 5:
	            showUsers();
	            break;
	        case 3:
                // Products from a further page are appended, whereas case 1 replaces them.
                followData.products.addAll(presenter.products);
                feedAdapter.notifyDataSetChanged();

	            if(presenter.products.size() > 0)
	                presenter.commitProducts();
	            
                break;
	        case 7:
                // This needs the users list and adapter built by an earlier case 1.
                followList.addAll(presenter.users);
                followAdapter.notifyDataSetChanged();

	            if(presenter.users.size() > 0)
	                presenter.commitUsers();
	            break;
	        case 4:
	            // Cases 4 and 8 commit even though the page failed.
	            presenter.commitProducts();
	            break;
	        case 8:
	            presenter.commitUsers();
	            break;
	        case 6:
                refreshLayout.onRefreshComplete();
                showRetryView();
	            hideLoadingView();
	            break;
	        case -10001:
	            presenter.loadFeed(userId);
	            break;
	        case -10008:
	            presenter.refresh();
	            break;
	        case -10009:
	            showProductFeed();
	            break;
	    }
	}

	@Override
    protected final void onFirstLoad() {

	    hideEmptyView();
	    showLoadingView();
	    // The load is posted through the handler with a 300 ms delay instead of being run in
	    // place.
	    handler.sendEmptyMessageDelayed(-10001, 300L);
    }

	@Override
    protected final void onReload() {

	    // When not logged in, nothing is loaded and the views stay as they are.
	    if(isLoggedIn()) {
	        showLoadingView();
	        handler.sendEmptyMessageDelayed(-10001, 300L);
	    }
    }

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		if(!requireLogin()) {

		    // Loading starts only if the current view is still empty. The product feed loads from
		    // scratch, while the users list refreshes.
		    if(isDefaultTab && followData.products.size() == 0) {
		        showLoadingView();
		        handler.sendEmptyMessageDelayed(-10001, 300L);
		    } else if (!isDefaultTab && followList.size() == 0) {
                showLoadingView();
                handler.sendEmptyMessageDelayed(-10008, 300L);
		    }
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // With no container, nothing is inflated and null is returned.
        if (container == null) {
            return null;
        }

        // Views, data and loader are built once. Later calls reuse contentView and keep the lists
        // already loaded.
        if(contentView == null) {
            followData = new ProductList();
            presenter = new FeedLoader(context, handler);

            contentView = (ViewGroup) inflater.inflate(R.layout.home_follow_frame, null);
            refreshLayout = (PullToRefreshListView)contentView.findViewById(R.id.list_vew);
            refreshLayout.setScrollingWhileRefreshingEnabled(false); // 设置刷新时禁止滑动
            refreshLayout.setOnRefreshListener(refreshListener);
            listView = refreshLayout.getRefreshableView();

            // The adapter shares followData.products, so changes to that list appear after
            // notifyDataSetChanged.
            feedAdapter = new PictureGridAdapter(context, followData.products, columnCount);
            feedAdapter.setItemSelectListener(itemClickListener);
            feedAdapter.enableCircleLogo();

            listView.setOnScrollListener(scrollListener);

            footerView = new FooterView(context);
            // The footer is added before setAdapter, which older Android versions require for
            // footers.
            listView.addFooterView(footerView, null, true);
            listView.setAdapter(feedAdapter);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public final void onResume() {

        super.onResume();
    }

	@Override
	public final void onStop() {

		super.onStop();
		refreshLayout.onRefreshComplete(); // 结束刷新动画
	}
}
