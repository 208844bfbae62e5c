/*
 * Shows the users, shops and collections that one target user follows, in one pull-to-refresh list
 * with three tabs. The three lists are created once and handed to AttentionAdapter, which shows
 * the one matching its current type. UserFollowRequest loads pages and posts them back to
 * handleMessage, which clears or appends the matching list and refreshes the adapter. Sibling
 * listener classes read this fragment's package fields to switch tabs, load more on scroll, move a
 * sticky copy of the tab header, and open detail screens whose results onActivityResult folds back
 * into the lists. setUserId must come before onCreateView.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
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
import com.baidu.wuse.loader.UserFollowRequest;
import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.model.UserFollowItem;
import com.baidu.wuse.model.UserInfo;
import com.baidu.wuse.ui.widget.OnSearchTabChangeListener;
import com.baidu.wuse.ui.widget.SearchResultTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 关注页面
 * 
 */
public final class AttentionFragment extends BaseFragment {

	private final int userTab = 1;
	private final int shopTab = 2;
	private final int collTab = 3;
	
	 /**
	  * Compared with the logged-in account's id to choose between the own-list and other-user
	  * empty messages.
	  */
	 private String targetUserId; 
	 /**
	  * The three lists are shared by reference with the adapter through setData, so they are
	  * cleared and filled in place and never replaced.
	  */
	 ArrayList<UserFollowItem> shopList;
     ArrayList<CollItem> collList;
     ArrayList<UserInfo> userList;
     
     AttentionAdapter adapter;
     
     //DATA
     private long lastLoadTime = 0;
     /**
      * Besides loading, it receives each loaded page size, or -1 on failure, through
      * onUserPageLoaded, onShopPageLoaded and onAlbumPageLoaded.
      */
     UserFollowRequest followRequest;
     
     //UI
     SearchResultTopView topView;
     SearchResultTopView stickyTopView;
     private PullToRefreshListView pullListView;
     private ListView listView;

     /**
      * Pull mode read from the list after inflation. A tab shown empty sets the mode to DISABLED,
      * and refreshTab restores this saved mode once that tab has data.
      */
     private PullToRefreshBase.Mode mode;
     ////////////////////////////////////////// 可访问成员变量和方法 //////////////////////////////////////////
     
     /** 标签页切换 */
     private OnSearchTabChangeListener switchListener = new TopViewSwitchListener(this);
     
     /** 滚动触摸监听 */
     private View.OnTouchListener touchListener = new TouchScrollListener(this);

 	/** item点击 */
 	private OnItemActionListener itemActionListener = new ItemActionListener(this);
 	
 	/** 下拉刷新监听 */
 	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new AttentionRefreshListener(this);
 	
     // 向下加载时记录当前最后一项序号
     int lastScrollPos = 0;
 	/** ListView滚动监听器 */
 	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
 	
    /**
     * Each page's size is reported to followRequest before it is appended. The same path serves
     * first pages, after a clear, and further pages.
     */
    private void addUsers(Message msg) {
    	// The request posts the page as an ArrayList in msg.obj. The cast is unchecked, so each
    	// message code must carry the matching element type.
    	ArrayList<UserInfo> list = (ArrayList<UserInfo>)msg.obj;
		followRequest.onUserPageLoaded(list.size());
		userList.addAll(list);
		refreshList();
    }
    
    private void addShops(Message msg) {
    	ArrayList<UserFollowItem> list = (ArrayList<UserFollowItem>)msg.obj;
		followRequest.onShopPageLoaded(list.size());
		shopList.addAll(list);
		refreshList();
    }
    
    private void addColls(Message msg) {
    	ArrayList<CollItem> list = (ArrayList<CollItem>)msg.obj;
		followRequest.onAlbumPageLoaded(list.size());
		collList.addAll(list);
		refreshList();
    }
    
    /**
     * Called for the tab messages and from TopViewSwitchListener. The next page is requested
     * first. The empty message or the saved pull mode is then chosen from what the list holds now,
     * before that page arrives.
     */
    final void refreshTab(String type) {
    	// 设置数据与类型
		adapter.setType(type);
		loadMore();
		
		// 设置空数据 与 模式切换
		if ("atte_user".equals(type)) {
			if (userList.size() == 0) {
				showUserEmpty();
			} else {
				hideEmptyView();
				pullListView.setMode(mode);
			}
		} else if ("atte_shop".equals(type)) {
			if (shopList.size() == 0) {
				showShopEmpty();
			} else {
				hideEmptyView();
				pullListView.setMode(mode);
			}
		} else if ("atte_coll".equals(type)) {
			if (collList.size() == 0) {
				showCollEmpty();
			} else {
				hideEmptyView();
				pullListView.setMode(mode);
			}
		}
		
		// 通知更新
		listView.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
        // Ends any pull refresh still showing when the tab changes.
        pullListView.onRefreshComplete();
    }

    /**
	 * 按当前标签从已有数量处加载更多数据
	 */
    final void loadMore() {
    	// The current list size is the offset of the next page. For example, with 20 users loaded,
    	// loadMoreUsers(20) asks for the rows after them.
    	String type = adapter.getType();
    	if ("atte_user".equals(type)) {
    		followRequest.loadMoreUsers(userList.size());
    	} else if ("atte_shop".equals(type)) {
    		followRequest.loadMoreShops(shopList.size());
    	} else if ("atte_coll".equals(type)) {
    		followRequest.loadMoreAlbums(collList.size());
    	}
    }
    
    private void showUserEmpty() {
		// Chooses the own-list or the other-user empty text, then disables the pull gesture until
		// refreshTab restores mode.
		String currentUserId = AccountManager.getInstance().getCurrentAccount().userId;
		if (targetUserId.equals(currentUserId)) {
			showMessage(getString(R.string.atteuserempty));
		} else {
			showMessage(getString(R.string.otheratteuserempty));
		}
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void showShopEmpty() {
    	String currentUserId = AccountManager.getInstance().getCurrentAccount().userId;
        if (targetUserId.equals(currentUserId)) {
            showMessage(getString(R.string.atteshopempty));
        } else {
        	showMessage(getString(R.string.otheratteshopempty));
        }
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    
    private void showCollEmpty() {
    	String currentUserId = AccountManager.getInstance().getCurrentAccount().userId;
        if (targetUserId.equals(currentUserId)) {
            showMessage(getString(R.string.attecollempty));
        } else {
            showMessage(getString(R.string.otherattecollempty));
        }
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    
    /**
     * The common tail of every load: redraws the adapter, removes the loading view and ends the
     * pull refresh.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
        hideLoadingView();
        pullListView.onRefreshComplete();
    }
    
    
	@Override
	public void handleMessage(Message msg) {
		// Every load result and tab switch arrives here on the handler. The codes fall into
		// groups: a full reload, first pages that replace a list, further pages that append,
		// failures, empty results and tab switches.
		switch(msg.what) {
		// 刷新全部关注数据
		case -10001:
			// A full reload restarts the load-more threshold, so scrolling can trigger paging
			// again from the top.
			lastScrollPos = 0;
			followRequest.loadUserFollows();
			followRequest.loadShopFollows();
			followRequest.loadAlbumFollows();
			break;
			
			// 获取列表
		case 21001:
			// A first page replaces its list, while codes 21009 to 21011 append to it.
			userList.clear();
			addUsers(msg);
			break;
		case 21002:
			shopList.clear();
			addShops(msg);
			break;
		case 21003:
			collList.clear();
			addColls(msg);
			break;

		// 加载更多
		case 21009:
			addUsers(msg);
			break;
		case 21010:
			addShops(msg);
			break;
		case 21011:
			addColls(msg);
			break;
			
		case 21005:
			// The failure of any of the three lists: reports -1 for each, so none stays blocked,
			// and only ends the refresh, leaving the lists as they were.
			followRequest.onUserPageLoaded(-1);
			followRequest.onShopPageLoaded(-1);
			followRequest.onAlbumPageLoaded(-1);
			pullListView.onRefreshComplete();
			break;
		case 21012:
			// An empty result clears only its own list, and shows the empty message only if that
			// list's tab is the one showing.
			followRequest.onUserPageLoaded(-1);
			// 移除所有数据
			userList.clear();
			refreshList();
			if ("atte_user".equals(adapter
					.getType())) {
				showUserEmpty();
			}
			break;
		case 21013:
			followRequest.onShopPageLoaded(-1);
			// 移除所有数据
			shopList.clear();
			refreshList();
			if ("atte_shop".equals(adapter
					.getType())) {
				showShopEmpty();
			}
			break;
		case 21014:
			followRequest.onAlbumPageLoaded(-1);
			// 移除所有数据
			collList.clear();
			refreshList();
			if ("atte_coll".equals(adapter
					.getType())) {
				showCollEmpty();
			}
			break;
			
			// 标签页切换
		case 22001:
			refreshTab("atte_user");
			break;
		case 22002:
			refreshTab("atte_shop");
			break;
		case 22003:
			refreshTab("atte_coll");
			break;
		default:
			break;
		}
	}
    
  /**
   * Must be called before onCreateView, because followRequest is built with this id and the empty
   * messages compare against it.
   */
  public void setUserId(String userId) {
      this.targetUserId = userId;
   }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    
    ////////////////////////////////////////// 可重写父类函数 //////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {	     
    	super.onActivityCreated(savedInstanceState);
        // The first load goes through handleMessage's full-reload case, which requests all three
        // lists at once.
        handler.sendEmptyMessage(-10001);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Detail screens started by ItemActionListener return the row index in "data" and the
        // follow change in "type". Any result other than RESULT_OK leaves the lists unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request codes 1, 2 and 3 match the codes ItemActionListener uses for users, shops and
        // collections.
        switch (requestCode) {
            case 1:
                // 同步关注状态
                int userPosition = data.getIntExtra("data", -1);
                int userFollowType = data.getIntExtra("type", -1);
                // Type 1 marks the row followed and adds one to its follower count; type 2 unmarks
                // it and subtracts one. For example, "12" with type 1 becomes "13". A null count
                // leaves the row untouched.
                if (userPosition >= 0 && userFollowType > 0) {
                    String strFollowCount = userList.get(userPosition).followerCount;
                    if (strFollowCount != null) {
                        int followCount = Integer.valueOf(strFollowCount);
                        if (userFollowType == 1) {
                            // 取消关注->加关注
                            userList.get(userPosition).followed = "1";
                            followCount++;
                        } else if (userFollowType == 2) {
                            // 加关注->取消关注
                            userList.get(userPosition).followed = "0";
                            followCount--;
                        }
                        strFollowCount = String.valueOf(followCount);
                        userList.get(userPosition).followerCount = strFollowCount;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                // 同步关注状态
                int shopPosition = data.getIntExtra("data", -1);
                int shopFollowType = data.getIntExtra("type", -1);
                if (shopPosition >= 0 && shopFollowType > 0) {
                    String strFollowCount = shopList.get(shopPosition).followerCount;
                    if (strFollowCount != null) {
                        int followCount = Integer.valueOf(strFollowCount);
                        if (shopFollowType == 1) {
                            // 取消关注->加关注
                            shopList.get(shopPosition).followed = "1";
                            followCount++;
                        } else if (shopFollowType == 2) {
                            // 加关注->取消关注
                            shopList.get(shopPosition).followed = "0";
                            followCount--;
                        }
                        strFollowCount = String.valueOf(followCount);
                        shopList.get(shopPosition).followerCount = strFollowCount;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 3:
                // 同步关注状态
                int collPosition = data.getIntExtra("data", -1);
                int collFollowType = data.getIntExtra("type", -1);
                if (collPosition >= 0 && collFollowType > 0) {
                    String strFollowCount = collList.get(collPosition).followerCount;
                    if (strFollowCount != null) {
                        int followCount = Integer.valueOf(strFollowCount);
                        if (collFollowType == 1) {
                            // 取消关注->加关注
                            collList.get(collPosition).followed = "1";
                            followCount++;
                        } else if (collFollowType == 2) {
                            // 加关注->取消关注
                            collList.get(collPosition).followed = "0";
                            followCount--;
                        }
                        strFollowCount = String.valueOf(followCount);
                        collList.get(collPosition).followerCount = strFollowCount;
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
        if (container != null) {
            // The lists, the request object and the views are built only on the first call that
            // has a container; later calls reuse them.
            if (contentView == null) {
            	userList = new ArrayList<UserInfo>();
                shopList = new ArrayList<UserFollowItem>();
                collList = new ArrayList<CollItem>();
                followRequest = new UserFollowRequest(context,handler,targetUserId);
            	contentView = (ViewGroup) inflater.inflate(R.layout.person_attention_layout, null);
            	pullListView = (PullToRefreshListView) contentView.findViewById(R.id.attention_list_vew);
            	mode = pullListView.getMode();
            	pullListView.setScrollingWhileRefreshingEnabled(false);
    	        pullListView.setOnRefreshListener(refreshListener);
    	        listView = pullListView.getRefreshableView();
    	        adapter = new AttentionAdapter(context);
    	        adapter.setActionListener(itemActionListener);
    	        
    	        // Hands the adapter the three lists by reference and starts on the user tab.
    	        adapter.setData(userList, shopList, collList);
    	        adapter.setType("atte_user");
    	        // 设定滚动监听器
    	        listView.setOnScrollListener(scrollListener);
    	        // 监听listView滚动监听器
    	        listView.setOnTouchListener(touchListener);
    	        topView = new SearchResultTopView(context);
    	        // The sticky copy is not added to the layout here. TouchScrollListener adds it to
    	        // contentView, and these params place it below the title.
    	        stickyTopView = new SearchResultTopView(context);
            	topView.setButtonLabels();
            	stickyTopView.setButtonLabels();
            	stickyTopView.setOnClickChangeListener(switchListener);
            	stickyTopView.setIsDynamic(true);
            	topView.setOnClickChangeListener(switchListener);
            	
            	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT,
    					RelativeLayout.LayoutParams.WRAP_CONTENT);
    			params.addRule(RelativeLayout.BELOW, R.id.attention_title_view);
            	stickyTopView.setLayoutParams(params);
            	// topView becomes the list's first row, so it scrolls away with the content.
            	listView.addHeaderView(topView);
    	        listView.setAdapter(adapter);
            	
            	RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT,
    					RelativeLayout.LayoutParams.WRAP_CONTENT);
    			contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.nothing_attention_top_view);
    			setContentLayoutParams(contentLayoutParams);
            }
            
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return null;
    }
    
    @Override
    public void onResume() {
    	
    	super.onResume();
    	showLoginTipIfNeeded();
    }
    
    
}
