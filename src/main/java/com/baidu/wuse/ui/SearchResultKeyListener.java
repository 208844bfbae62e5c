package com.baidu.wuse.ui;

import android.view.KeyEvent;
import android.view.View;


final class SearchResultKeyListener implements View.OnKeyListener {
    final SearchResultFragment owner;

    SearchResultKeyListener(final SearchResultFragment owner0) {
        owner = owner0;
    }

    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
    	// 66 is the Enter key code. Acting only on ACTION_DOWN keeps one press from searching
    	// twice.
    	if (keyCode == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
    		owner.search();
    		return true;
    	}
    	return false;
    }
}
