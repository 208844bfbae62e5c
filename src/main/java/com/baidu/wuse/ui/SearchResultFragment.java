package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.SearchManager;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.SearchType;
import com.baidu.wuse.ui.widget.OnSearchTabChangeListener;
import com.baidu.wuse.ui.widget.SearchResultTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Search result screen with user, store and product tabs sharing one pull-to-refresh list. The
 * adapter for the chosen tab is swapped into the list, and results arrive as handler messages.
 */
public final class SearchResultFragment extends BaseFragment implements View.OnClickListener {

	// The number of grid columns in a row of the product list view.
	final private int columnCount = 3;


	// product search adapter, use it when need to switch to product grid.
	PictureGridAdapter productAdapter;
	// user result adapter.
	HotUsersAdapter userAdapter;
	// store result adapter.
	HotUsersAdapter storeAdapter;
	// current adapter. 
	ContextAdapter currentAdapter;
	// suggestion adapter for the keyword suggestion list.
	SearchHistoryAdapter suggestionAdapter;
	
	// The pull-refresh list view, contains result grid view/store list view/user list view.
	PullToRefreshListView refreshListView;
	// below is the ListView inside refreshListView;
	ListView resultListView;
	// The list view to provide prompt suggestions when user input search keywords.
	private ListView suggestionListView;

	// Result data of product.
	List<ProductBase> productResults;
	// result data of user, used by user list view.
	List<UserItem> userResults;
	// result data of store, used by store list view.
	List<UserItem> storeResults;
	// Search request manager.
	SearchManager searchRequester;

	// Header of the result list, with tabs to select the result type: user/store/product.
	SearchResultTopView headerTopView;
	// Floating copy of the type tabs, laid out below the divider line.
	SearchResultTopView floatingTopView;

	// UI: input box for keywords.
	EditText searchEditBox;
	// UI: delete button for search edit box.
	ImageView deleteButton;
	// UI: hide button for search edit box to clear focus and prompt view.
	ImageView hideButton;
	
	// Rows and columns of the user and store lists.
	private int userRowCount = 1;
	/**
	 * Passed to both the user and store adapters when they are built.
	 */
	private int userColumnCount = 4;
	String keyword;
	SearchType searchType;
	
	// The refresh mode.
	private PullToRefreshBase.Mode refreshMode;
	// Indicate the product list should be displayed or not.
	boolean productMode = true;
	// Indicate user list should be loaded or not.
	boolean userNeedsLoad = true;
	// indicate store list should be loaded or not.
	boolean storeNeedsLoad = true;
	// indicate result list should be loaded or not.
	boolean resultsNeedLoad = false;
	
	// Search history of entered keywords.
	SearchHistory searchHistory = new SearchHistory();
	// Keyword suggestions for the current input.
	private ArrayList<String> suggestions = new ArrayList<String>();

	// tab change listener
	private OnSearchTabChangeListener tabChangeListener = new SearchTabChangeListener(this);
	// pull-to-refresh listener
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new SearchResultRefreshListener(this);
	// item select listener
	private ItemSelectListener itemListener = new SearchResultItemClickListener(this);
	// scroll listener
	private AbsListView.OnScrollListener scrollListener = new SearchResultScrollListener(this);
	// touch listener
	private View.OnTouchListener touchListener = new SearchResultTouchListener(this);
	View.OnKeyListener keyListener = new SearchResultKeyListener(this);
	TextWatcher textWatcher = new SearchResultTextWatcher(this);

	/**
	 * Indicate the suggestion list should be shown or not.
	 * 
	 * @param isVisible
	 */
	void setSuggestionVisible(boolean isVisible) {
		if (isVisible) {
			suggestionListView.setVisibility(View.VISIBLE);
		} else {
			suggestionListView.setVisibility(View.GONE);
		}
	}

	// Requests the next page of the current result list.
	void loadMore() {
		// The number of results already held for the current tab is passed on, so the next page
		// continues after them.
		int count = this.productMode ? this.productResults.size()
				: this.searchType == SearchType.Search_store ? this.storeResults.size()
						: this.userResults.size();
		this.searchRequester.loadMore(this.keyword, this.productMode, this.searchType, this.userId, count);
	}

	/**
	 * Searches for the edit box's keyword and puts it at the front of the history.
	 */
	void search() {
		this.searchEditBox.clearFocus();
		this.setSuggestionVisible(false);
		this.hideKeyboard();
		this.keyword = this.searchEditBox.getText()
				.toString();
		this.hideButton.setVisibility(View.GONE);
		// The tab being shown reloads now. The other tabs are only marked stale and load when
		// selected.
		if (this.productMode) {
			this.storeNeedsLoad = true;
			this.userNeedsLoad = true;
		} else {
			this.resultsNeedLoad = true;
			if (this.searchType == SearchType.Search_store) {
				this.userNeedsLoad = true;
			} else {
				this.storeNeedsLoad = true;
			}
		}
		this.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.showLoadingView();
		this.handler
				.sendEmptyMessageDelayed(-10001, 300);
		final String key = this.keyword;
		if (key != null && key.length() != 0) {
			// The keyword moves to the front without duplicates. Once the list passes 6
			// entries the oldest, at index 6, is removed, so it holds at most 6.
			if(this.searchHistory.items.contains(key)) {
				this.searchHistory.items.remove(key);
			}
			this.searchHistory.items.add(0, key);
			if(6 < this.searchHistory.items.size()) {
				this.searchHistory.items.remove(6);
			}
		}
	}

	@Override
	protected void onFirstLoad() {
		this.hideEmptyView();
		this.showLoadingView();
		// The first search runs through handler message -10001 after 300 ms rather than directly.
		this.handler.sendEmptyMessageDelayed(-10001, 300);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected void onReload() {
		// Only the user and store tabs are marked stale. The search sent below uses the current
		// tab's mode and type.
		this.userNeedsLoad = true;
		this.storeNeedsLoad = true;
		this.storeAdapter.setCurrentUserId(userId);
		this.userAdapter.setCurrentUserId(userId);
		this.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.showLoadingView();
		this.handler.sendEmptyMessageDelayed(-10001, 300);
	}

	public void hideKeyboard() {
		Activity activity = getActivity();
		InputMethodManager inputMgr = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMgr != null) {
			inputMgr.hideSoftInputFromWindow(activity.getWindow()
					.getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * @see Fragment#onActivityCreated(Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Pull-to-refresh stays disabled until a first-page response restores the saved mode.
		this.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.showLoadingView();
		this.handler.sendEmptyMessageDelayed(-10001, 300);
	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.hide_view:
			searchEditBox.clearFocus();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {

		// The view tree is built once and kept in contentView, and later calls reuse it. Without a
		// parent nothing is created and null is returned.
		if (parent != null) {

			if (contentView == null) {
				// initiate the resources.
				this.productResults = new LinkedList<ProductBase>();
				this.storeResults = new LinkedList<UserItem>();
				this.userResults = new LinkedList<UserItem>();
				// set request manager
				this.searchRequester = new SearchManager(
						this.context, 
						this.handler);
				// initiate the result adapters.
				this.productAdapter = new PictureGridAdapter(
						this.context, this.productResults, this.columnCount);
				this.storeAdapter = new HotUsersAdapter(this.context,
						this.storeResults, this.userRowCount,
						this.userColumnCount);
				this.storeAdapter.setCurrentUserId(userId);
				this.userAdapter = new HotUsersAdapter(this.context,
						this.userResults, this.userRowCount,
						this.userColumnCount);
				this.userAdapter.setCurrentUserId(userId);

				this.productAdapter.setItemSelectListener(this.itemListener);
				this.userAdapter.setItemSelectListener(this.itemListener);
				this.storeAdapter.setItemSelectListener(this.itemListener);
				this.currentAdapter = this.productAdapter;
				// initiate the suggestion adapter.
				this.suggestionAdapter = new SearchHistoryAdapter(
						this.context, this.suggestions);
				this.suggestionAdapter.setItemSelectListener(new KeywordClickListener(this));

				// Initiate the UIs.
				// Initiate the main content view.
				contentView = (ViewGroup) inflater.inflate(
						R.layout.search_result_frame, null);
				this.refreshListView = (PullToRefreshListView) this.contentView
						.findViewById(R.id.list_vew);
				this.refreshListView.setScrollingWhileRefreshingEnabled(false);
				this.refreshListView.setOnRefreshListener(this.refreshListener);
				// Mode taken from the layout, restored after every load that disabled it.
				this.refreshMode = this.refreshListView.getMode();
				this.resultListView = this.refreshListView.getRefreshableView();
				this.resultListView.setOnScrollListener(this.scrollListener);
				this.resultListView.setOnTouchListener(this.touchListener);
				// Initiate the suggestion list view.
				this.suggestionListView = (ListView) this.contentView
						.findViewById(R.id.list_sug_vew);
				this.suggestionListView
						.setAdapter(this.suggestionAdapter);

				// initiate the header/fixed type-switching layout.
				this.headerTopView = new SearchResultTopView(
						this.context);

				// The floating copy is configured here but not added to a parent. The tab listener
				// removes it from contentView when a header tab is used.
				this.floatingTopView = new SearchResultTopView(
						this.context);
				this.floatingTopView.setOnClickChangeListener(this.tabChangeListener);
				this.floatingTopView.setIsDynamic(true);
				this.headerTopView.setOnClickChangeListener(this.tabChangeListener);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
				this.floatingTopView.setLayoutParams(lp);


				// Header views must be added before setAdapter on older platform versions.
				this.resultListView.addHeaderView(this.headerTopView);
				
				this.resultListView.setAdapter(this.currentAdapter);
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, R.id.top_menu_view);
				setContentLayoutParams(lp);

				// Initiate the search box.
				this.hideButton = (ImageView) this.contentView
						.findViewById(R.id.hide_view);
				this.hideButton.setOnClickListener(this);
				this.searchEditBox = (EditText) this.contentView
						.findViewById(R.id.search_editbox);
				this.searchEditBox.setText(this.keyword);
				this.searchEditBox.setOnKeyListener(this.keyListener);
				this.searchEditBox
						.addTextChangedListener(this.textWatcher);
				this.searchEditBox.setOnFocusChangeListener(new SearchResultFocusListener(this));

				this.deleteButton = (ImageView) this.contentView
						.findViewById(R.id.search_delete_btn);
				// The delete button is shown up front only when a keyword was passed in.
				if (keyword != null && keyword.length() > 0) {
					this.deleteButton.setVisibility(View.VISIBLE);
				}
				this.deleteButton.setOnClickListener(new ClearSearchClickListener(this));

				View topBar = this.contentView
						.findViewById(R.id.botton_goback);
				topBar.setOnClickListener(new SearchResultBackListener(this));
			}
			return super.onCreateView(inflater, parent, savedInstanceState);
		}
		return null;
	}

	@Override
	public void onResume() {
		// Focus is cleared before the fragment resumes so the edit box does not come back focused.
		this.searchEditBox.clearFocus();
		super.onResume();
		hideLoginTip();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends any refresh animation left running when the screen stops.
		this.refreshListView.onRefreshComplete();
	}


	public void setHistoryResult() {
		// Hands the search history back to the calling activity under the "data" extra.
		Intent intent = new Intent();
		intent.putExtra("data", searchHistory);
		getActivity().setResult(Activity.RESULT_OK, intent);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Runs the first-page search for the current keyword, mode and type.
		case -10001: {
			this.searchRequester.search(this.keyword, this.productMode, this.searchType, this.userId);
			break;
		}
		// Product first page replaces the list. Loading state is cleared only when the product tab
		// is showing, so a reply for another tab leaves the visible one loading.
		case 1: {
			this.productResults.clear();
			this.productResults.addAll(this.searchRequester.products);
			this.productAdapter.notifyDataSetChanged();
			if (this.productMode) {
				this.refreshListView.setMode(this.refreshMode);
				this.hideLoadingView();
				this.refreshListView.onRefreshComplete();
			}
			// A snapshot is marked only when the reply held results.
			if (this.searchRequester.products.size() > 0) {
				this.searchRequester.markProductSnapshot();
			}
			break;
		}
		case 2: {
			if (this.productMode) {
				this.refreshListView.setMode(this.refreshMode);
				this.refreshListView.onRefreshComplete();

				// Error code 1222 shows the retry view. Any other error just hides the loading
				// view.
				if (((ProtocolResponse) msg.obj).errorCode == 1222) {
					this.showRetryView();
				} else {
					this.hideLoadingView();
				}
			}
			break;
		}
		case 3: {
			// Product next page is appended, not replaced.
			this.productResults.addAll(this.searchRequester.products);
			this.productAdapter.notifyDataSetChanged();
			if (this.searchRequester.products.size() > 0) {
				this.searchRequester.markProductSnapshot();
			}
			break;
		}
		case 5: {
			// Store first page, handled like the product case, but loading ends only when the
			// store tab is showing.
			this.storeResults.clear();
			this.storeResults.addAll(this.searchRequester.storeUsers);
			this.storeAdapter.notifyDataSetChanged();
			if (!this.productMode && this.searchType == SearchType.Search_store) {
				this.refreshListView.setMode(this.refreshMode);
				this.hideLoadingView();
				this.refreshListView.onRefreshComplete();
			}
			if (this.searchRequester.storeUsers.size() > 0) {
				this.searchRequester.markStoreSnapshot();
			}
			break;
		}
		case 6: {
			if (!this.productMode && this.searchType == SearchType.Search_store) {
				this.refreshListView.setMode(this.refreshMode);
				this.refreshListView.onRefreshComplete();
				if (((ProtocolResponse) msg.obj).errorCode == 1222) {
					this.showRetryView();
				} else {
					this.hideLoadingView();
				}
			}
			break;
		}
		case 7: {
			// Store next page is appended.
			this.storeResults.addAll(this.searchRequester.storeUsers);
			this.storeAdapter.notifyDataSetChanged();
			if (this.searchRequester.storeUsers.size() > 0) {
				this.searchRequester.markStoreSnapshot();
			}
			break;
		}
		case 9: {
			// User first page follows the same pattern, gated on the user tab.
			this.userResults.clear();
			this.userResults.addAll(this.searchRequester.users);
			this.userAdapter.notifyDataSetChanged();
			if (!this.productMode && this.searchType == SearchType.Search_user) {
				this.refreshListView.setMode(this.refreshMode);
				this.hideLoadingView();
				this.refreshListView.onRefreshComplete();
			}
			if (this.searchRequester.users.size() > 0) {
				this.searchRequester.markUserSnapshot();
			}
			break;
		}
		case 11: {
			// User next page is appended.
			this.userResults.addAll(this.searchRequester.users);
			this.userAdapter.notifyDataSetChanged();
			if (this.searchRequester.users.size() > 0) {
				this.searchRequester.markUserSnapshot();
			}
			break;
		}
		case 10: {
			if (!this.productMode && this.searchType == SearchType.Search_user) {
				this.refreshListView.setMode(this.refreshMode);
				this.refreshListView.onRefreshComplete();

				if (((ProtocolResponse) msg.obj).errorCode == 1222) {
					this.showRetryView();
				} else {
					hideLoadingView();
				}
			}
			break;
		}
		// A failed next page (4 product, 8 store, 12 user) lets the next scroll ask for it again.
		case 4:
			this.searchRequester.markProductSnapshot();
			break;
		case 8:
			this.searchRequester.markStoreSnapshot();
			break;
		case 12:
			this.searchRequester.markUserSnapshot();
			break;
		// suggestion result: the last element is the keyword they were requested for
		case 15:
			List<String> array = (List<String>) msg.obj;
			suggestions.clear();
			int size = array.size();
			String last = array.get(size - 1);
			String realKey = searchEditBox.getText().toString();
			// Suggestions are shown only while the box has focus and still holds the requested
			// keyword, so replies for older input are dropped. The keyword is then removed from
			// the received list itself before the rest is copied.
			if (size > 0 && last.equals(realKey) && searchEditBox.hasFocus()) {
				array.remove(size - 1);
				suggestions.addAll(array);
				hideButton.setVisibility(View.GONE);
				setSuggestionVisible(true);
				suggestionAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
