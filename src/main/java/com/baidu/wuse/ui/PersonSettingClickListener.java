/*
 * Dispatches each click on the personal settings screen by view id, acting on the
 * PersonSettingFragment it was built with. Sub-pages are fragments that are created on first use,
 * kept in the owner's fields and reused, and are shown through showFragment. The avatar and about
 * pages are started as activities instead. The back and logout buttons end or confirm leaving the
 * screen.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.wuse.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;

/**
 * The event listener.
 */
final class PersonSettingClickListener implements View.OnClickListener {
  PersonSettingClickListener(final PersonSettingFragment fragment) {
    owner = fragment;
  }

  final PersonSettingFragment owner;

  @Override
  public final void onClick(final View v) { // NOSONAR
    switch (v.getId()) {
      case R.id.setting_headico_layout:
        // Request code 0 is not checked on return: PersonSettingFragment.onActivityResult uploads
        // the bitmap from any RESULT_OK result.
        Intent intent = new Intent(owner.getContext(),
                PersonSettingChildActivity.class);
        intent.putExtra("type", "headico");
        intent.putExtra("data", "setting");
        owner.startActivityForResult(intent, 0);
        break;
      case R.id.setting_petname_layout:
        if (owner.petnameFragment == null) {
          owner.petnameFragment = new PetnameFragment();
        }
        // owner is set on every click, not only on creation, because PetnameFragment reads
        // nickname and requestSender from it.
        owner.petnameFragment.owner = owner;
        // The isAdded check keeps a second tap from adding the same fragment again while it is
        // showing.
        if (!owner.petnameFragment.isAdded()) {
          owner.showFragment(owner.petnameFragment);
        }
        break;
      case R.id.setting_description_layout:
        if (owner.descriptionFragment == null) {
          owner.descriptionFragment =
                  new PersonSettingDescriptionFragment();
        }
        if (!owner.descriptionFragment.isAdded()) {
          owner.showFragment(owner.descriptionFragment);
        }
        break;
      case R.id.setting_bind_layout:
        if (owner.bindFragment == null) {
          owner.bindFragment =
                  new PersonSettingBindingFragment();
        }
        if (!owner.bindFragment.isAdded()) {
          owner.showFragment(owner.bindFragment);
        }
        break;
      // Empties the image loader's caches, the app's one cache, and shows the cleaning popup.
      // The timer fires timerTask after durationSeconds * 1000 ms, so 5
      // seconds gives 5000 ms. Starting the animation goes through post so it runs on a later loop
      // pass.
      case R.id.setting_cleaning_layout:
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Activity act = owner.getActivity();
        if (act != null) {
          TimedPopupBuilder builder = new TimedPopupBuilder(act);
          builder.setContent(R.drawable.loading_progress,
              R.string.cleaning, 5);
          TimedPopupBuilder tmodel = builder.build();
          tmodel.dialogView.post(new DialogAnimationStarter(tmodel));
          tmodel.timer = new Timer();
          tmodel.timer.schedule(tmodel.timerTask,
              tmodel.durationSeconds * 1000);
          tmodel.dialog.show();
        }
        break;
      case R.id.setting_feedback_layout:
        if (owner.feedbackFragment == null) {
          owner.feedbackFragment =
                  new PersonSettingFeedbackFragment();
        }
        if (!owner.feedbackFragment.isAdded()) {
          owner.showFragment(owner.feedbackFragment);
        }
        break;
      case R.id.setting_about_layout:
        // Started without a result, so the settings screen does not react when the about page
        // closes.
        Intent intentAbout = new Intent(owner.getContext(),
                PersonSettingActivity.class);
        intentAbout.putExtra("type", "about");
        owner.startActivity(intentAbout);
        break;
      case R.id.setting_head_back:
        // Returns the current nickname to the caller before finishing.
        owner.finishWithNickname();
        break;
      case R.id.setting_logout_btn:
        // Logout happens only through the confirm dialog's listener, not on this click.
        BdDialogBuilder build =
            new BdDialogBuilder(owner.getActivity());
        build.setMessageWithConfirm(R.string.logoutMsg,
                new LogoutDialogListener(owner));
        build.create().show();
        break;
      default:
        break;
    }
  }
}
