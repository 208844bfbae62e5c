/*
 * Starts SearchResultFragment's search when Enter is pressed in the view it listens to.
 */
package com.baidu.wuse.ui;

import android.view.KeyEvent;
import android.view.View;


final class SearchResultKeyListener implements View.OnKeyListener {
    final SearchResultFragment owner;

    SearchResultKeyListener(final SearchResultFragment owner) {
        this.owner = owner;
    }

    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
    	// Acting only on ACTION_DOWN keeps one press from searching
    	// twice.
    	if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
    		owner.search();
    		// true consumes the Enter press; any other key returns false and passes on.
    		return true;
    	}
    	return false;
    }
}
