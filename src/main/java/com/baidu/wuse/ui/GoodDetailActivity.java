/*
 * Hosts a GoodDetailFragment and gives it the product id from the "Product_id" extra set by
 * startGoodDetailActivity.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.wuse.R;

public class GoodDetailActivity extends BaseFragmentActivity {

    private GoodDetailFragment goodDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);


        goodDetailFragment = new GoodDetailFragment();
        Intent intent=getIntent();
        // If the extra is absent, getStringExtra returns null and the fragment gets a null source
        // id.
        goodDetailFragment.setSourceId(intent.getStringExtra("Product_id"));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, goodDetailFragment);
        ft.commit();
    }

}
