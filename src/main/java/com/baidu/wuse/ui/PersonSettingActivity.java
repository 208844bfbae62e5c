/*
 * Hosts one of four settings screens, chosen by the "type" extra: profile setting, description
 * edit, collection select or about. Each screen takes its own extras, and the type is kept in a
 * field so the back key can call the matching fragment's finish step.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.wuse.R;
import com.baidu.wuse.util.Logger;

public class PersonSettingActivity extends BaseFragmentActivity {

	private static final String TAG = PersonSettingActivity.class
			.getSimpleName();

	/**
	 * Read again in onKeyDown; null if the extra was absent, and then no fragment is shown.
	 */
	private String type;
	private PersonSettingFragment settingFragment;
	private PersonSettingDescriptionFragment descriptionFragment;
	private PersonSelectCollFragment collSelectFragment;
	private AboutFragment aboutFragment;

	private void showFragment(BaseFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Each call replaces whatever setting_content_frame held.
		ft.replace(R.id.setting_content_frame, fragment).attach(fragment)
				.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.log(TAG, "onCreate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_setting_activity_layout);

		Intent intent = getIntent();

		if (intent != null) {
			type = intent.getStringExtra("type");

			if ("setting".equals(type)) {
				if (settingFragment == null) {
					settingFragment = new PersonSettingFragment();
				}
				// Nickname, description and photo URL are passed before the fragment is shown; any
				// missing extra arrives as null.
				settingFragment.setUserInfo(
						intent.getStringExtra("nickname"),
						intent.getStringExtra("description"),
						intent.getStringExtra("photourl"));
				if (!settingFragment.isAdded()) {
					showFragment(settingFragment);
				}
			} else if ("description".equals(type)) {
				if (descriptionFragment == null) {
					descriptionFragment = new PersonSettingDescriptionFragment();
				}
				// Here "data" is read as a string, the text passed to the edit screen.
				descriptionFragment.setEditInfo(
						intent.getStringExtra("coll_type"),
						intent.getStringExtra("data"));
				if (!descriptionFragment.isAdded()) {
					showFragment(descriptionFragment);
				}
			} else if ("coll_select".equals(type)) {
				if (collSelectFragment == null) {
					collSelectFragment = new PersonSelectCollFragment();
				}
				String selectType = intent
						.getStringExtra("select_type");
				// "coll_pro" passes the product id from "data" and the photo URL as the extra.
				// "coll_url" passes only the publish URL. Any other select_type sets nothing, but
				// the fragment is still shown.
				if ("coll_pro".equals(selectType)) {
					String proId = intent.getStringExtra("data");
					String sourceUrl = intent
							.getStringExtra("photo");
					collSelectFragment
							.setSourceType("coll_pro");
					collSelectFragment.setProId(proId);
					collSelectFragment.setExtra(sourceUrl);
				} else if ("coll_url".equals(selectType)) {
					collSelectFragment
							.setSourceType("coll_url");
					collSelectFragment.setExtra(intent.getStringExtra("coll_publish_url"));
				}
				if(!collSelectFragment.isAdded()) {
					showFragment(collSelectFragment);
				}
			} else if ("about".equals(type)) {
				if (aboutFragment == null) {
					aboutFragment = new AboutFragment();
				}
				if (!aboutFragment.isAdded()) {
					showFragment(aboutFragment);
				}
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat check handles only the first back event of a held key.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {

			if ("setting".equals(type)) {

				if (settingFragment != null) {
					// The fragment's finish step runs, and then super.onKeyDown still runs,
					// because the method does not return early.
					settingFragment.finishWithNickname();
				}
			} else if ("description".equals(type)) {
				if (descriptionFragment != null) {
					descriptionFragment.cancelAndFinish();
				}
			}
		}
		// The default back handling runs for every type, including after the fragment calls above.
		return super.onKeyDown(keyCode, event);
	}

}
