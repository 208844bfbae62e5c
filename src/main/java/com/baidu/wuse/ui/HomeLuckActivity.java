/*
 * Shows the luck page fragment. When the screen was opened by the luck-page push action, it
 * switches the fragment into collect mode and asks for confirmation before back leaves.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.wuse.R;
import com.baidu.wuse.WuSeApplication;

public class HomeLuckActivity extends BaseFragmentActivity{

    private LuckFrameFragment luckFragment;
    /**
     * Set only in onCreate, then read by onKeyDown to decide whether back shows the exit dialog.
     */
    boolean fromLuckPush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WuSeApplication app = (WuSeApplication) getApplication();
        // Waits on the application's image loader before the layout is set.
        app.waitForImageLoader();
        setContentView(R.layout.default_frame_container);

        luckFragment = new LuckFrameFragment();
        Intent startIntent = getIntent();
        String startAction = startIntent.getAction();
        if ("com.baidu.wuse.wspush.action.LUCK_PAGE".equals(startAction)) {
            fromLuckPush = true;
        }
        // Called on every launch, so a normal start passes false explicitly.
        luckFragment.setCollectMode(fromLuckPush);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, luckFragment);

        ft.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open until the dialog's
        // listener acts; back from a non-push start falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromLuckPush) {
            BdDialogBuilder builder = new BdDialogBuilder(this);
            builder.setMessageWithConfirm(R.string.exitmsg,
                    new LuckDialogClickListener(this));
            builder.create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
