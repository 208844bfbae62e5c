package com.baidu.wuse.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;
import com.baidu.wuse.model.Category;

/**
 * Shows CategorySearchFragment, fed from a Category passed in the intent.
 */
public class SearchCategoryActivity extends BaseFragmentActivity {
    private CategorySearchFragment categoryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.default_frame_container);
    	
    	categoryFragment = new CategorySearchFragment();
    	// The intent must carry extras with a Category under "data"; missing extras throw
    	// here.
    	Bundle args = getIntent().getExtras();
    	Category category = (Category) args.getSerializable("data");
    	// The fragment lists the node's children under the node's name.
    	categoryFragment.setCategories(category.children);
    	categoryFragment.setPage(category.categoryName);
    	
    	FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frame_container, categoryFragment);
		transaction.commit();
    }
}
