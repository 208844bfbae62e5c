/*
 * Runs a tag search through TagSearchManager and shows either products or users, depending on the
 * tag type in the reply. onCreateView builds the view, both result lists and a product grid once;
 * reload, first load and onActivityCreated post message -10001, which starts searchTag with the
 * keyword and userId. A what 1 reply picks the list, refills it and installs a matching new
 * adapter; what 3 appends to whichever list that adapter wraps; what 2 handles failure. setKeyword
 * must run before -10001 is handled.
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
import com.baidu.wuse.loader.TagSearchManager;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索页面
 */
public final class TagSearchFragment extends BaseFragment implements
		View.OnClickListener {

	// 显示结果列表
	private PullToRefreshListView pullRefreshList;
	/**
	 * The inner list of pullRefreshList; adapters are set on it, not on the pull wrapper.
	 */
	private ListView listView;

	// 页头
	private TextView titleView;

	/** 用户结果列表 **/
	List<UserItem> userList;

	/** 商品结果列表 **/
	List<ProductBase> productList;

	// 结果列表适配器
	ContextAdapter adapter;

	// 搜索管理器
	TagSearchManager dataManager;

	// 搜索关键字
	private String searchKeyword;

	// 当前的搜索方式
	String currentType;

	public TagSearchFragment() {

	}

	/**
	 * Reload, first load and activity creation all post -10001 after 300 ms; handleMessage then
	 * runs the tag search.
	 */
	@Override
	protected void onReload() {
		this.handler
				.sendEmptyMessageDelayed(-10001, 300L);
	}

	/**
	 * Unlike onReload, this also hides the empty view and shows the loading view before posting.
	 */
	@Override
	protected void onFirstLoad() {
		hideEmptyView();
		showLoadingView();
		this.handler
				.sendEmptyMessageDelayed(-10001, 300L);
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		// Starts the search for the current keyword and user. Results are handled below as what 1
		// (new result), 2 (failure) and 3 (next page).
		case -10001:
			dataManager.searchTag(searchKeyword, this.userId);
			// Returns rather than breaks, so hideLoadingView at the end is skipped and loading
			// stays shown until a reply.
			return;

		// 新建适配器
		case 1:
			// tagType "0" shows products in a grid, any other non-null value shows users. A null
			// type keeps the old adapter and only hides loading.
			currentType = dataManager.tagType;
			if (currentType == null) {
				break;
			}
			// Example: tagType "0" with products non-null picks the grid; "0" with products null
			// falls to the user branch, which then needs users non-null.
			if (currentType.equals("0") && dataManager.products != null) {
				// Lists are cleared and refilled, not replaced, because the adapters are built
				// over these same list objects.
				productList.clear();
				productList.addAll(dataManager.products);
				// Built over productList, so later appends in what 3 show after
				// notifyDataSetChanged.
				adapter = new PictureGridAdapter(this.context,
						productList, 3);
				if (dataManager.products.size() > 0) {
					// markSnapshot runs only after a non-empty page.
					dataManager.markSnapshot();
				}
			} else if (dataManager.users != null) {
				userList.clear();
				userList.addAll(dataManager.users);
				// Built over userList, the list what 3 appends users to.
				adapter = new HotUsersAdapter(this.context,
						userList, 1, 3);
				((HotUsersAdapter) adapter).setCurrentUserId(this.userId);
				if (dataManager.users.size() > 0) {
					dataManager.markSnapshot();
				}
			}
			// A new adapter is set on every fresh result, so the item listener is attached again
			// each time.
			listView.setAdapter(adapter);
			adapter.setItemSelectListener(itemClickListener);
			// When neither branch matched, this reinstalls and refreshes the previous adapter with
			// its old contents.
			adapter.notifyDataSetChanged();
			hideEmptyView();
			hideLoadingView();
			// Ends any pull-to-refresh animation that started this search.
			pullRefreshList.onRefreshComplete();
			return;

		// 搜索失败处理
		case 2:
			pullRefreshList.onRefreshComplete();
			// m.obj must be a ProtocolResponse for a what 2 message.
			ProtocolResponse rsp = (ProtocolResponse) m.obj;
			// Only code 1222 shows the retry view; other failures fall through and just hide
			// loading.
			if (rsp.errorCode == 1222) {
				showRetryView();
				return;
			}
			break;

		case 3:
			// Appends the next page in place. currentType must already be set by an earlier what 1
			// result.
			if (currentType.equals("0") && dataManager.products != null
					&& dataManager.products.size() > 0) {
				// Appends to the list the current adapter wraps, so notifyDataSetChanged below
				// shows the new rows.
				productList.addAll(dataManager.products);
				dataManager.markSnapshot();
			} else if (dataManager.users != null && dataManager.users.size() > 0) {
				userList.addAll(dataManager.users);
				dataManager.markSnapshot();
			}
			adapter.notifyDataSetChanged();
			return;

		default:
			return;
		}
		// Reached only by break: a null type or a failure other than code 1222.
		hideLoadingView();
	}

	/**
	 * 设置当前的搜索关键字
	 */
	public void setKeyword(String keyword) {
		// Read when -10001 is handled, at least 300 ms after posting, so it must be set before
		// then.
		this.searchKeyword = keyword;
	}

	/** 点击下拉刷新事件 */
	private OnRefreshListener<ListView> refreshListener = new TagSearchRefreshListener(
			this);

	/** 滚动到底端自动加载更多 **/
	private AbsListView.OnScrollListener scrollListener = new TagSearchScrollListener(this);

	/**
	 * Field initializers run in declaration order at construction, so these listeners exist before
	 * onCreateView uses them though declared further down.
	 */
	private View.OnClickListener backClickListener = new TagSearchBackListener(
			this);

	/**
	 * Attached only when a what 1 reply installs an adapter; the first grid from onCreateView has
	 * no item listener.
	 */
	private ItemSelectListener itemClickListener = new TagSearchItemListener(
			this);

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// page comes from the base fragment; titleView exists only after onCreateView has built
		// the view.
		titleView.setText(this.page);
		showLoadingView();
		this.handler
				.sendEmptyMessageDelayed(-10001, 300L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container nothing is attached, so no view is built.
		if (container == null) {
			return null;
		}
		// The view and lists are built once and reused when the view is recreated, keeping fetched
		// results.
		if (this.contentView == null) {
			// Same layout as CollectUsersFragment; the ids title, search_list and botton_goback
			// are looked up below.
			this.contentView = (ViewGroup) inflater.inflate(
					R.layout.search_category_fragmen, null);
			if (this.userList == null) {
				userList = new LinkedList<UserItem>();
			}
			if (this.productList == null) {
				productList = new LinkedList<ProductBase>();
			}
			// A new manager per built view, reporting back through this fragment's handler to
			// handleMessage.
			this.dataManager = new TagSearchManager(this.context, this.handler);
			this.titleView = (TextView) contentView.findViewById(R.id.title);
			pullRefreshList = (PullToRefreshListView) contentView
					.findViewById(R.id.search_list);
			// Scrolling is off during a refresh, so the list cannot scroll into a page request
			// while a pull refresh runs.
			pullRefreshList.setScrollingWhileRefreshingEnabled(false);
			pullRefreshList.setOnRefreshListener(this.refreshListener);
			listView = pullRefreshList.getRefreshableView();
			listView.setOnScrollListener(scrollListener);

			contentView.findViewById(R.id.botton_goback).setOnClickListener(
					backClickListener);
			// Starts with an empty product grid until the first result picks the adapter type.
			adapter = new PictureGridAdapter(this.context,
					productList, 3);
			listView.setAdapter(adapter);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The content is laid out below the divider line.
			layoutParams.addRule(RelativeLayout.BELOW,
					R.id.horizon_line_divider);
			setContentLayoutParams(layoutParams);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
