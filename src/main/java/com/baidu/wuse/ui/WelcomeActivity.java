/*
 * Shows WelcomeFragment in the default container layout and has no other logic.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

public class WelcomeActivity extends BaseFragmentActivity {
    private WelcomeFragment welcomeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.default_frame_container);
        
        welcomeFragment = new WelcomeFragment();
        
        FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes any fragment already in frame_container, such as one restored after
		// recreation, before adding the new one.
		transaction.replace(R.id.frame_container, welcomeFragment);
		transaction.commit();
    }
    
}
