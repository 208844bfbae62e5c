/*
 * Shows either another user's profile or a shop page, chosen by the "type" extra. The "id" and
 * "data" extras become the target passed to the chosen fragment, and a click on the back view
 * finishes the screen.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.wuse.R;
import com.baidu.wuse.util.Logger;

public class OthersActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final String TAG = OthersActivity.class.getSimpleName();

	private PersonFragment userFragment;
	private OtherShopFragment shopFragment;

	private int dataId;
	private String targetId;

	private void showFragment(BaseFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment goes into other_frame, replacing anything already there.
		ft.replace(R.id.other_frame, fragment).attach(fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the view with this id finishes the screen; clicks from any other view do nothing.
		case R.id.setting_middle_activity_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log(TAG, "onCreate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_activity_layout);

		Intent intent = getIntent();

		if (intent != null) {
			String type = intent.getStringExtra("type");
			targetId = intent.getStringExtra("id");
            // startOthersActivity never sets "data", so screens opened that way get -1.
            dataId = intent.getIntExtra("data", -1);

			// Only "other_person" and "other_shop" show a fragment; any other type or a missing
			// type leaves other_frame empty.
			if ("other_person".equals(type)) {
				if (userFragment == null) {
					userFragment = new PersonFragment();
				}
                // The target is set before the fragment is added, so it is in place before the
                // fragment's views are created.
                userFragment.setTargetUser(targetId, dataId, true);
				if (!userFragment.isAdded()) {
					showFragment(userFragment);
				}
			} else if ("other_shop".equals(type)) {
                if (shopFragment == null) {
                    shopFragment = new OtherShopFragment();
                }
                // Shop pages get the same id and data values as profiles.
                shopFragment.setArgs(targetId, dataId);
                if (!shopFragment.isAdded()) {
                    showFragment(shopFragment);
                }
            }
		}
	}

}
