/*
 * Switches search results among three tabs when one is picked on the header bar or its floating
 * copy. It keeps both tab bars in step, swaps the owner's adapter and search type, and starts a
 * delayed load the first time a tab's data is needed, using per-tab flags on the owner.
 */
package com.baidu.wuse.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.baidu.wuse.ui.widget.OnSearchTabChangeListener;
import com.baidu.wuse.protocol.api.SearchType;

final class SearchTabChangeListener implements OnSearchTabChangeListener {
    final SearchResultFragment owner;

    SearchTabChangeListener(final SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSearchTabChanged(final boolean fromFloatingCopy, final int idx) {
    	boolean needRequestData = false;
    	if (fromFloatingCopy) {
    		if (owner.floatingTopView != null && owner.floatingTopView.getParent() != null) {
    			owner.contentView.removeView(owner.floatingTopView);
    		}
    		owner.headerTopView.selectTab(idx);
    	} else {
    		owner.floatingTopView.selectTab(idx);
    	}
    	owner.productMode = false;
    	// Index 2 sets product mode; indexes 0 and 1 set a search type; any other index keeps the
    	// current adapter with productMode false.
    	switch (idx) {
    	case 2:
    		owner.currentAdapter = owner.productAdapter;
    		// Clearing the flag first means each tab requests its data only once.
    		if (owner.resultsNeedLoad) {
    			owner.resultsNeedLoad = false;
    			needRequestData = true;
    		}
    		owner.productMode = true;
    		break;
    	case 1:
    		owner.currentAdapter = owner.storeAdapter;
    		if (owner.storeNeedsLoad) {
    			owner.storeNeedsLoad = false;
    			needRequestData = true;
    		}
    		owner.searchType = SearchType.Search_store;
    		break;
    	case 0:
    		owner.currentAdapter = owner.userAdapter;
    		if (owner.userNeedsLoad) {
    			owner.userNeedsLoad = false;
    			needRequestData = true;
    		}
    		owner.searchType = SearchType.Search_user;
    		break;
    	default:
    		break;
    	}
    	owner.refreshListView.onRefreshComplete();
    	owner.resultListView.setAdapter(owner.currentAdapter);
    	owner.currentAdapter.notifyDataSetChanged();

    	// Pull-to-refresh is disabled while loading, and message -10001 reaches the owner's
    	// handler 300 ms later.
    	if (needRequestData) {
    		owner.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    		owner.showLoadingView();
    		owner.handler.sendEmptyMessageDelayed(-10001, 300);
    	}
    }
}
