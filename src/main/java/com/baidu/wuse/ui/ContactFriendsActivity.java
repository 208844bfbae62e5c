/*
 * Shows a single ContactFriendsFragment in the shared frame container.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

public class  ContactFriendsActivity extends BaseFragmentActivity {

    private ContactFriendsFragment contactFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);


        contactFragment = new ContactFriendsFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace clears whatever the container already holds before adding the new fragment.
        ft.replace(R.id.frame_container, contactFragment);

        ft.commit();
    }

}
