/*
 * Places a tag search screen in the shared frame container each time the activity is created and
 * has no other behaviour.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

/**
 * Shows TagSearchFragment, with the keyword from the "type" extra and the title from
 * "title".
 */
public class SearchSuperManActivity extends BaseFragmentActivity {
    private TagSearchFragment superManFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.default_frame_container);
    	
    	superManFragment = new TagSearchFragment();
    	Intent intent = getIntent();
    	// Extras that are absent reach the fragment as null.
    	superManFragment.setKeyword(intent.getStringExtra("type"));
    	superManFragment.setPage(intent.getStringExtra("title"));
    	
    	FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes any fragment already in frame_container before adding this one.
		transaction.replace(R.id.frame_container, superManFragment);
		transaction.commit();
    }
}
