/*
 * Hosts the search result screen in the shared frame container, and asks the fragment to store its
 * history result when back is first pressed.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.wuse.R;

/**
 * Shows SearchResultFragment with the keyword taken from the "type" extra.
 */
public class SearchResultActivity extends BaseFragmentActivity {
    private SearchResultFragment resultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.default_frame_container);
    	
    	// A new fragment is created on each onCreate, and replace below drops any fragment already
    	// in the frame.
    	resultFragment = new SearchResultFragment();
    	Intent intent = getIntent();
    	resultFragment.setKeyword(intent.getStringExtra("type"));
    	
    	FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frame_container, resultFragment);
		transaction.commit();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of back, not key repeats, calls setHistoryResult.
        // super.onKeyDown still runs afterwards, so default back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        	resultFragment.setHistoryResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
