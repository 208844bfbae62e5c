/*
 * Runs a keyword search through CategoryBrowsePresenter and shows the products through a
 * PictureGridAdapter over the shared results list. onCreateView builds the view, list and
 * presenter once; onFirstLoad and onActivityCreated post message -10001 after 300 ms, and
 * handleMessage then searches with the keyword from setKeyword. Codes 1 and 3 replace or extend
 * results from the presenter's products, 2 handles failure, and other codes are ignored. The
 * helper listener classes call back into dataSource, results and the handler.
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
import com.baidu.wuse.loader.CategoryBrowsePresenter;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows search results for a keyword with pull-to-refresh and loading on scroll. results and
 * dataSource exist only after onCreateView.
 */
public final class SearchCategoryResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to PictureGridAdapter as its column count.
     */
    private final int columnCount = 3;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private PictureGridAdapter adapter;
    private TextView titleView;

    CategoryBrowsePresenter dataSource;
    /**
     * Also the adapter's data, so it is only cleared and appended to, never reassigned after
     * onCreateView.
     */
    List<ProductBase> results;
    private String keyword;

    /**
     * Field initializers run at construction, so all four listeners exist before onCreateView
     * attaches them.
     */
    private ItemSelectListener itemClickListener = new SearchCategoryResultItemClickListener(this);
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new SearchCategoryResultRefreshListener(this);
    private AbsListView.OnScrollListener scrollListener = new SearchCategoryResultScrollListener(this);
    private View.OnClickListener backListener = new SearchCategoryResultBackListener(this);

    public SearchCategoryResultFragment() {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A response code of 1222 shows the retry view; any other code only hides the loading
            // view.
            case 2:
                pullToRefreshList.onRefreshComplete();
                if (((ProtocolResponse) msg.obj).errorCode == 1222) {
                    showRetryView();
                } else {
                    hideLoadingView();
                }
                break;
            // The first page replaces the results. It is marked complete only if products came
            // back.
            case 1: {
                results.clear();
                // Copied in, since products is read as the latest page only.
                results.addAll(dataSource.products);
                adapter.notifyDataSetChanged();
                hideEmptyView();
                hideLoadingView();
                pullToRefreshList.onRefreshComplete();

                if (dataSource.products.size() > 0) {
                    dataSource.markCompleted();
                }
                break;
            }
            // A later page is appended to the results, not swapped in.
            case 3: {
                // Example: 30 results plus a page of 30 gives 60, and the next scroll offset
                // becomes 60.
                results.addAll(dataSource.products);
                adapter.notifyDataSetChanged();
                if (dataSource.products.size() > 0) {
                    dataSource.markCompleted();
                }
                break;
            }

            // delayed request to start the search
            case -10001:
                // keyword is read when the message is handled, so setKeyword must have run by
                // then.
                dataSource.search(keyword);
                break;
        }
    }

    /**
     * Stored only; nothing is searched until message -10001 is handled.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The search runs 300 ms later on the handler, through message -10001.
     */
    @Override
    protected void onFirstLoad() {
        hideEmptyView();
        showLoadingView();
        handler.sendEmptyMessageDelayed(-10001, 300L);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // page comes from the base fragment; titleView exists only after onCreateView built the
        // view.
        titleView.setText(page);
        
        // The search starts only when no results are held, so a view rebuilt with data does not
        // search again.
        if (results.size() == 0) {
            showLoadingView();
            handler.sendEmptyMessageDelayed(-10001, 300L);
        }
    }

    @Override
    public void onClick(View v) {
        // The back view is wired to backListener in onCreateView, not to this method.
        switch (v.getId()) {
            case R.id.botton_goback:
                getActivity().finish();
                break;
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

        if (contentView == null) {
            // Made only with a new view, so a rebuilt view keeps its results, which
            // onActivityCreated checks before searching.
            results = new LinkedList<ProductBase>();
            dataSource = new CategoryBrowsePresenter(context, handler);
            contentView = (ViewGroup) inflater.inflate(R.layout.search_category_result, null);

            titleView = (TextView) contentView.findViewById(R.id.title);
            View backView = contentView.findViewById(R.id.botton_goback);
            backView.setOnClickListener(backListener);

            pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.search_list);
            // With scrolling off during a refresh, the scroll listener cannot request a page while
            // a pull refresh is running.
            pullToRefreshList.setScrollingWhileRefreshingEnabled(false);
            pullToRefreshList.setOnRefreshListener(refreshListener);
            listView = pullToRefreshList.getRefreshableView();
            // Built over results, so handleMessage's changes show after notifyDataSetChanged.
            adapter = new PictureGridAdapter(context, results, columnCount);
            adapter.setItemSelectListener(itemClickListener);
            listView.setOnScrollListener(scrollListener);
            listView.setAdapter(adapter);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
            setContentLayoutParams(layoutParams);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        // Ends any refresh still running when the fragment stops.
        super.onStop();
        pullToRefreshList.onRefreshComplete();
    }
}
