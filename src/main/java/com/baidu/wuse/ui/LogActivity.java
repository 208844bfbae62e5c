/*
 * Shows a single FrameFragment in the shared frame container.
 */
package com.baidu.wuse.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

public class LogActivity extends BaseFragmentActivity {

    private FrameFragment logFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);

        // The field has the type FrameFragment.
        logFragment = new FrameFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, logFragment);

        ft.commit();
    }

}
