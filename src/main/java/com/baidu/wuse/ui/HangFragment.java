/*
 * Shows a three-column product grid in a pull-to-refresh list and drives all loading through one
 * message handler. ProductListLoader posts its results to that handler, which copies the loader's
 * products into the items list that the adapter and the item click listener both read. Reloads are
 * queued as a delayed ENSURE_LOAD message from first load, activity creation and pull-to-refresh,
 * while the scroll listener asks for later pages near the end of the list. The views, items and
 * loader are built once in onCreateView, so handleMessage and onActivityCreated need it to have
 * run first.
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

import com.baidu.wuse.R;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.loader.ProductListLoader;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.ui.widget.FooterView;
import com.baidu.wuse.ui.widget.HeaderItemView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 挂靠 Fragment
 */
public final class HangFragment extends BaseFragment {
    /**
     * ListVew
     */
    private ListView listView;
    /**
     * 加载Loader
     */
    ProductListLoader feedLoader;
    /**
     * reload condition
     */
    final static int ENSURE_LOAD = -10001;

    /**
     * {@link com.baidu.wuse.model.ProductBase} List
     */
    List<ProductBase> items;
    /**
     * Adapter
     */
    private PictureGridAdapter feedAdapter;

    /**
     * ListView
     */
    private PullToRefreshListView refreshListView;

    /**
     * 跳转到首页
     */
    private static final int SHOW_HOME = 10081;

    /**
     * 悬浮头部
     */
    HeaderItemView floatingView;
    /**
     * Header View
     */
    HeaderItemView headerView;

    /**
     * footerView
     */
    private FooterView footerView;

    /**
     * 列数
     */
    private final int spanCount = 3;


    /**
     * click listener
     */
    private ItemSelectListener itemClickListener = new HangItemClickListener(this);
    /**
     * refresh listener
     */
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener
            = new HangRefreshListener(this);
    /**
     * scroll listener
     */
    private AbsListView.OnScrollListener scrollListener = new HangScrollListener(this);

    /**
     * touch listener
     */
    private View.OnTouchListener touchListener = new HangTouchListener(this);

    /**
     * click listener
     */
    private View.OnClickListener headerClickListener = new HangClickListener(this);

    /**
     * 构造方法
     */
    public HangFragment() {
    }

    @Override
    public void handleMessage(Message message) {
        // ENSURE_LOAD and SHOW_HOME share this handler with the loader's result codes 1 to 4, so
        // their values must stay distinct from those codes.
        switch (message.what) {
            // Empties the list and redraws before calling search, so products from an earlier load
            // are not shown while the new first page is fetched.
            case ENSURE_LOAD:
                items.clear();
                feedAdapter.notifyDataSetChanged();
                feedLoader.search(userId);
                break;
            // 加载失败
            case 2:
                // The pull-to-refresh animation ends whatever the error. An errorCode of 1222
                // shows the retry view; any other code only hides the loading view and leaves the
                // list as it was.
                refreshListView.onRefreshComplete();
                ProtocolResponse rsp = (ProtocolResponse) message.obj;
                if (rsp.errorCode == 1222) {
                    showRetryView();
                } else {
                    hideLoadingView();
                }
                break;
            // 第一页加载完成
            case 1:
                // Replaces rather than appends, so a repeated first page never duplicates rows,
                // then clears the empty and loading views and ends the refresh indicator.
                items.clear();
                items.addAll(feedLoader.products);
                feedAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                hideEmptyView();
                hideLoadingView();
                // commitRequest, which case 4 uses to let the next scroll ask again, is called
                // only when products came back; an empty page leaves it uncalled.
                if (feedLoader.products.size() > 0) {
                    feedLoader.commitRequest();
                }
                break;
            // 下一页加载完成
            case 3:
                // Appends after the existing rows; the new items.size() becomes the offset the
                // scroll listener passes to loadPage for the following page.
                items.addAll(feedLoader.products);
                feedAdapter.notifyDataSetChanged();
                if (feedLoader.products.size() > 0) {
                    feedLoader.commitRequest();
                }
                break;
            // 下一页加载失败: lets the next scroll ask for the page again
            case 4:
                feedLoader.commitRequest();
                break;
            case SHOW_HOME:
                MainActivity activity = (MainActivity)getActivity();
                activity.showHomeFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstLoad() {
        // Hides the empty view and shows loading, then queues ENSURE_LOAD, which after 300 ms
        // clears items and starts the search for userId.
        hideEmptyView();
        showLoadingView();
        handler.sendEmptyMessageDelayed(ENSURE_LOAD, 300);
    }

    @Override
    protected void onReload() {
        // Switches to the home fragment only when an account is signed in; with no account nothing
        // is queued and this fragment stays shown.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            handler.sendEmptyMessageDelayed(SHOW_HOME, 300);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // items survives view recreation because onCreateView builds it only once, so a load is
        // queued only when nothing has been loaded yet.
        if (items.size() == 0){
            showLoadingView();
            handler.sendEmptyMessageDelayed(ENSURE_LOAD, 300);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // The items list, the loader and all views are created once per fragment instance; later
        // calls reuse contentView and only hand it to the base class.
        if (contentView == null) {
            items = new LinkedList<ProductBase>();
            feedLoader = new ProductListLoader(context, handler);
            contentView = (ViewGroup) inflater.inflate(R.layout.home_hang_frame, null);
            refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.list_vew);
            refreshListView.setScrollingWhileRefreshingEnabled(false);
            refreshListView.setOnRefreshListener(refreshListener);
            listView = refreshListView.getRefreshableView();
            feedAdapter = new PictureGridAdapter(context, items, spanCount);
            headerView = new HeaderItemView(context);
            floatingView = new HeaderItemView(context);
            headerView.setOnClickListener(headerClickListener);
            floatingView.setOnClickListener(headerClickListener);

            // floatingView is a second header copy placed below the divider; the touch and scroll
            // listeners add it to contentView and remove it again as the real header scrolls away
            // or returns.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
            floatingView.setLayoutParams(layoutParams);

            listView.addHeaderView(headerView);
            listView.setOnTouchListener(touchListener);

            feedAdapter.setItemSelectListener(itemClickListener);

            listView.setOnScrollListener(scrollListener);
            footerView = new FooterView(context);
            listView.addFooterView(footerView, null, true);
            listView.setAdapter(feedAdapter);

            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
            setContentLayoutParams(rlp);

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any pull-to-refresh in progress, so the indicator is not left running when the
        // fragment comes back.
        refreshListView.onRefreshComplete();
    }

}
