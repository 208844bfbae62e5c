package com.baidu.wuse.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.ProductListLoader;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.ui.widget.FooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public final class DiscoveryFragment extends BaseFragment {
	/** Products per row. */
	private final int columnCount = 3;
	/** Product list loader. */
	ProductListLoader dataManager;
	/** Pull-to-refresh list. */
	private PullToRefreshListView refreshList;
	/** View for showing card data. */
	private ListView listView;
	/** List adapter. */
	private PictureGridAdapter adapter;
	/** Loaded products. */
	List<ProductBase> items;
	/** Item click listener. */
	private ItemSelectListener itemClickListener = new DiscoveryItemClickListener(this);
	/** Refresh listener. */
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new FeedRefreshListener(this);
	/** Scroll listener. */
	private AbsListView.OnScrollListener scrollListener = new FeedScrollListener(this);
	/** Footer view. */
	private FooterView footerView;

	/** Requests the next page, starting after the items already loaded. */
	static void loadMore(DiscoveryFragment fragment) {
		// The offset is the number of items already shown, so the next page continues after them.
		fragment.dataManager.loadPage(fragment.items.size(), fragment.userId);
	}

	/**
	 * @see com.baidu.wuse.ui.BaseFragment#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// -10001 starts the first search; 1 replaces the list, 3 appends a page, 2 reports a
		// failure with a ProtocolResponse in obj, and 4 a failed page, which may be asked again.
		switch (msg.what) {
		case -10001:
			dataManager.search(userId);
			break;
		case 1:
			// Cleared first so a refresh replaces the list instead of appending to it.
			items.clear();
			items.addAll(dataManager.products);
			adapter.notifyDataSetChanged();
			refreshList.onRefreshComplete();
			hideEmptyView();
			hideLoadingView();
			if(dataManager.products.size() > 0)
				dataManager.commitRequest();
			break;
		case 3:
			items.addAll(dataManager.products);
			adapter.notifyDataSetChanged();
			if(dataManager.products.size() > 0)
				dataManager.commitRequest();
			break;
		case 4:
			dataManager.commitRequest();
			break;
		case 2:
			refreshList.onRefreshComplete();
			ProtocolResponse resp = (ProtocolResponse)msg.obj;
			// Error code 1222 leaves a retry view; any other error only hides the loading view.
			if ( resp.errorCode == 1222 )
				showRetryView();
			else
				hideLoadingView();
			break;
		}
	}
	
	/**
	 * @see com.baidu.wuse.ui.BaseFragment#onFirstLoad()
	 */
	protected void onFirstLoad() {
		hideEmptyView();
		showLoadingView();
		// The search itself runs 300 ms later, when the handler receives -10001.
		handler.sendEmptyMessageDelayed(-10001, 300);
	}
	
	/** Starts loading when no items have been loaded yet. */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A recreated view keeps its items, so loading starts only when none have arrived yet.
		if(items.size() == 0){
		    showLoadingView();
			handler.sendEmptyMessageDelayed(-10001, 300);
		}
	}
	
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle savedInstanceState) {
		if(viewGroup == null)
			return null;
		// contentView survives view recreation, so the loader, list and adapter are built once and
		// keep their items.
		if (contentView == null) {
			items = new LinkedList<ProductBase>();
			dataManager = new ProductListLoader(context, handler);
			contentView = (ViewGroup) layoutInflater.inflate(R.layout.home_discovery_frame, null);	
			
		    refreshList = (PullToRefreshListView) contentView.findViewById(R.id.list_vew);
	    	refreshList.setScrollingWhileRefreshingEnabled(false);
		    refreshList.setOnRefreshListener(refreshListener);
			listView = refreshList.getRefreshableView();
			// The adapter shares items, so changes made in handleMessage show after
			// notifyDataSetChanged.
			adapter = new PictureGridAdapter(context, items, columnCount);
			adapter.setItemSelectListener(itemClickListener);
			listView.setOnScrollListener(scrollListener);
			footerView = new FooterView(context);
			// Footers must be added before setAdapter on older Android versions.
			listView.addFooterView(footerView, null, true);
			listView.setAdapter(adapter);
		}
		return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
	}
	
	/** Called when the Fragment is no longer started.  This is generally
     * tied to {@link Activity#onStop() Activity.onStop} of the containing
     * Activity's lifecycle. */
    public void onStop() {
    	super.onStop();
    	refreshList.onRefreshComplete();
    }
}
