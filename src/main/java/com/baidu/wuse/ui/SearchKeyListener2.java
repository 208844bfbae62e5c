package com.baidu.wuse.ui;

import android.view.KeyEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.baidu.wuse.protocol.data.SearchType;

final class SearchKeyListener2 implements View.OnKeyListener {
    final SearchResultFragment2 owner;

    SearchKeyListener2(final SearchResultFragment2 owner0) {
        owner = owner0;
    }

    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
    	// 66 is the Enter key code. Acting only on ACTION_DOWN keeps one press from searching
    	// twice.
    	if (keyCode == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
    		owner.searchEditBox.clearFocus();
    		owner.setSuggestionVisible(false);
    		owner.ensureContentParams();
    		owner.keyword = owner.searchEditBox.getText()
    				.toString();
    		owner.hideButton.setVisibility(View.GONE);
    		// The tab being shown reloads now. The other tabs are only marked stale and load when
    		// selected.
    		if (owner.productMode) {
    			owner.storeNeedsLoad = true;
    			owner.userNeedsLoad = true;
    		} else {
    			owner.resultsNeedLoad = true;
    			if (owner.searchType == SearchType.Search_store) {
    				owner.userNeedsLoad = true;
    			} else {
    				owner.storeNeedsLoad = true;
    			}
    		}
    		owner.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    		owner.showLoadingView();
    		owner.handler
    				.sendEmptyMessageDelayed(-10001, 300);
    		final String key = owner.keyword;
    		if (key != null && key.length() != 0) {
    			// The keyword moves to the front without duplicates. Once the list passes 6
    			// entries the one at index 5 is removed, so it holds at most 6.
    			if(owner.searchHistory.items.contains(key)) {
    				owner.searchHistory.items.remove(key);
    			}
    			owner.searchHistory.items.add(0, key);
    			if(6 < owner.searchHistory.items.size()) {
    				owner.searchHistory.items.remove(5);
    			}
    		}
    		return true;
    	}
    	return false;
    }
}
