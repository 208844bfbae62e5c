/*
 * Opens the category result screen. The "type" extra becomes the fragment's keyword and "title"
 * becomes its page name.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

/**
 * Shows SearchCategoryResultFragment in frame_container.
 */
public class SearchCategoryResultActivity extends BaseFragmentActivity {
    private SearchCategoryResultFragment resultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.default_frame_container);
    	
    	resultFragment = new SearchCategoryResultFragment();
    	Intent intent = getIntent();
    	// Extras that are absent reach the fragment as null.
    	resultFragment.setKeyword(intent.getStringExtra("type"));
    	resultFragment.setPage(intent.getStringExtra("title"));
    	
    	FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes any fragment already in frame_container, such as one restored after
		// recreation, before adding this one.
		transaction.replace(R.id.frame_container, resultFragment);
		transaction.commit();
    }
}
