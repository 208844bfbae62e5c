/*
 * Runs the personal settings screen, showing the avatar, nickname, description and push switch,
 * and sends nickname and avatar updates through requestSender. Callers must pass user data through
 * setUserInfo before the view is first created, because onCreateView reads those fields only when
 * it inflates. Clicks go to PersonSettingClickListener, which opens sub-page fragments through
 * showFragment, and handleMessage switches on the codes given to updateUser. The screen ends
 * through finishWithNickname or onReload, each of which sets a result intent on the activity
 * before finishing.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;
import com.baidu.wuse.loader.UserInfoPresenter;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.push.PushHelper;
import com.baidu.wuse.ui.widget.CircleImageView;
import com.baidu.wuse.ui.widget.SwitchButton;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;

public final class PersonSettingFragment extends BaseFragment {
  /**
   * Created in onCreateView, so it stays null until the view has been built once; PetnameFragment
   * also calls it to send nickname changes.
   */
  UserInfoPresenter requestSender;
  /**
   * Package-visible so PetnameFragment can read it and overwrite it with an edited name before the
   * server replies.
   */
  String nickname;
  private String description;
  private String headIconUrl;
  private Bitmap selectedBitmap;
  PersonSettingBindingFragment bindFragment;
  PersonSettingFeedbackFragment feedbackFragment;
  PersonSettingDescriptionFragment descriptionFragment;
  PetnameFragment petnameFragment;
  private CircleImageView headIconView;
  private TextView petnameText;
  private TextView descriptionText;
  private SwitchButton pushSwitch;

  ImageLoadingListener imageListener = new PersonSettingImageListener(this);

  private View.OnClickListener clickListener =
      new PersonSettingClickListener(this);

  private CompoundButton.OnCheckedChangeListener pushCheckListener =
      new PushSwitchListener(this);

  /**
   * Shows a failure popup. Response code 1222 switches the text to the netnotconnect string.
   * Nothing is shown while detached from an activity.
   */
  private void showResultToast(final Message msg, int msgId) {
    ProtocolResponse res = (ProtocolResponse) msg.obj;
    if (res.errorCode == 1222) {
      msgId = R.string.netnotconnect;
    }
    if (getActivity() != null) {
      TimedPopupBuilder builder = new TimedPopupBuilder(getActivity());
      builder.showFail(msgId);
    }
  }

  /**
   * Replaces the settings content frame and records the change on the back stack, so back or
   * popBackStack restores the previous content; PetnameFragment closes itself this way.
   */
  final void showFragment(final BaseFragment fragment) {
    getFragmentManager().beginTransaction()
        .replace(R.id.setting_content_frame, fragment)
        .attach(fragment)
        .addToBackStack(null)
        .commit();
  }

  /**
   * A null name leaves the text as it is. Names of 17 or more characters are cut to 17 characters
   * plus an ellipsis, so a 20-character name shows as its first 17 characters followed by "...".
   */
  private void updatePetnameText(final String name) {
    if (name != null) {
      String newNick = name;
      if (newNick.length() >= 17) {
        newNick = newNick.substring(0, 17) + "...";
      }
      petnameText.setText(newNick);
    }
  }

  /**
   * 24001 and 24003 are the codes passed to updateUser for the nickname and the avatar. 24002
   * and 24004 show failure popups.
   */
  @Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
      // nickname already holds the new name here, because PetnameFragment.saveNickname sets it
      // before sending the request.
      case 24001:
        updatePetnameText(nickname);
        break;
      case 24002:
        showResultToast(msg, R.string.updatenamefail);
        break;
      case 24003:
        String imgUrl = (String) msg.obj;
        // A null or empty URL still calls loadImage, with an empty string, instead of keeping the
        // previous image.
        if (imgUrl == null || NullCheck.isNullOrEmpty(imgUrl)) {
          headIconView.loadImage("");
        } else {
          headIconView.loadImage(imgUrl);
        }
        headIconView.invalidate();
        break;
      case 24004:
        showResultToast(msg, R.string.updatephotofail);
        break;
      default:
        break;
    }
  }

  public final void setUserInfo(final String infoName, final String description,
      final String headIco) {
    this.nickname = infoName;
    this.description = description;
    this.headIconUrl = headIco;
  }

  @Override
  protected final void onReload() {
    // Ends the screen with a result whose logout extra is true.
    Intent logoutIntent = new Intent();
    logoutIntent.putExtra("logout", true);
    this.getActivity().setResult(Activity.RESULT_OK, logoutIntent);
    this.getActivity().finish();
  }

  /**
   * The nickname returned may still be waiting for the server's reply, since saveNickname sets it
   * before the update request finishes.
   */
  public final void finishWithNickname() {
    Intent result = new Intent();
    result.putExtra("nickname", nickname);
    this.getActivity().setResult(Activity.RESULT_OK, result);
    this.getActivity().finish();
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onActivityResult(final int requestCode,
      final int resultCode, final Intent data) {
    // Any RESULT_OK result is treated as an avatar pick, whatever the request code. The bitmap in
    // the data extra is PNG-encoded on this thread and sent with code 24003, which handleMessage
    // then receives with an image URL as its object.
    if (resultCode == Activity.RESULT_OK) {
      Bundle extras = data.getExtras();
      selectedBitmap = (Bitmap) extras.get("data");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      selectedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      byte[] photo = baos.toByteArray();
      try {
        baos.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      requestSender.updateUser(null, photo, 24003);
    }
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    if (container == null) {
      return null;
    }

    if (contentView == null) {
      requestSender = new UserInfoPresenter(context, handler);
      contentView = (ViewGroup) inflater
          .inflate(R.layout.person_setting_frame, null);
      headIconView = (CircleImageView)
          contentView.findViewById(R.id.setting_headico_view);
      if (headIconUrl != null) {
        headIconView.loadImage(headIconUrl);
      }
      petnameText = (TextView) contentView.findViewById(
          R.id.setting_petname_text);
      updatePetnameText(nickname);
      descriptionText = (TextView) contentView.findViewById(
          R.id.setting_description_text);
      descriptionText.setText(description);

      pushSwitch = (SwitchButton)
          contentView.findViewById(R.id.setting_push_switch_on);
      // The listener is attached before the initial setChecked, so any change callback from that
      // call writes the stored push setting back through PushHelper.
      pushSwitch.setOnCheckedChangeListener(pushCheckListener);
      if (PushHelper.isPushEnabled(this.getActivity())) {
        pushSwitch.setChecked(true);
      } else {
        pushSwitch.setChecked(false);
      }

      contentView.findViewById(R.id.setting_head_back).setOnClickListener(
          clickListener);
      contentView.findViewById(R.id.setting_headico_layout)
          .setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_petname_layout)
          .setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_bind_layout).setOnClickListener(
          clickListener);
      contentView.findViewById(R.id.setting_feedback_layout)
          .setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_logout_btn).setOnClickListener(
          clickListener);
      contentView.findViewById(R.id.setting_description_back)
          .setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_cleaning_layout)
          .setOnClickListener(clickListener);
      contentView.findViewById(R.id.setting_about_layout)
          .setOnClickListener(clickListener);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
