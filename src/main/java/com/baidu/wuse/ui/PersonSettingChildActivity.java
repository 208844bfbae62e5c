/*
 * Hosts one of three child settings screens, chosen by the "type" extra: avatar picker, account
 * binding or profile deletion. The type is kept so the back key can cancel the avatar picker
 * before the default back handling runs.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.wuse.R;
import com.baidu.wuse.util.Logger;

public class PersonSettingChildActivity extends BaseFragmentActivity {

	private static final String TAG = PersonSettingChildActivity.class
			.getSimpleName();

	/**
	 * Set from the intent in onCreate and read by onKeyDown.
	 */
	private String type;
	private AvatarPickerFragment headIcoFragment;

	private OpenBindFragment bindingFragment;
	private DeleteProfileFragment delProFragment;

	private void showFragment(BaseFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Each call replaces whatever setting_child_frame held.
		ft.replace(R.id.setting_child_frame, fragment).attach(fragment)
				.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log(TAG, "onCreate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_setting_child_activity_layout);

		Intent intent = getIntent();

		if (intent != null) {
			type = intent.getStringExtra("type");

			if ("headico".equals(type)) {

				if (headIcoFragment == null) {
					headIcoFragment = new AvatarPickerFragment();
				}
				// For "headico", "data" is a string source; for "delpro" the same key is read as
				// an int.
				String source = intent.getStringExtra("data");
				headIcoFragment.setSource(source);
				if (!headIcoFragment.isAdded()) {
					showFragment(headIcoFragment);
				}
			} else if ("binding".equals(type)) {

				if (bindingFragment == null) {
					bindingFragment = new OpenBindFragment();
				}
				// Binding needs no extras.
				if (!bindingFragment.isAdded()) {
					showFragment(bindingFragment);
				}
			} else if ("delpro".equals(type)) {

				if (delProFragment == null) {
					delProFragment = new DeleteProfileFragment();
				}
				// -1 is the default when "data" is absent or not an int.
				int result = intent.getIntExtra("data", -1);
				delProFragment.setResultValue(result);
				if (!delProFragment.isAdded()) {
					showFragment(delProFragment);
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat check handles only the first back event of a held key.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {

			if ("headico".equals(type)) {

				if (headIcoFragment != null) {
					// Only the avatar picker gets a cancel call on back; the other types go
					// straight to the default handling.
					headIcoFragment.cancel();
				}
			}
		}
		// Runs in every case, so back still takes its default action after cancel.
		return super.onKeyDown(keyCode, event);
	}

}
