/*
 * Hosts one CollectUsersFragment in the shared frame container and passes it the "Product_id" and
 * "title" extras.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

public class CollectUsersActivity extends BaseFragmentActivity{
    private CollectUsersFragment collectFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);

        collectFragment = new CollectUsersFragment();

        Intent intent = getIntent();
        // Both extras are handed over before the transaction, so the fragment has them before its
        // own lifecycle begins; a missing extra arrives as null.
        collectFragment.setProductId(intent.getStringExtra("Product_id"));
        collectFragment.setPage(intent.getStringExtra("title"));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, collectFragment);
        ft.commit();
    }
}
