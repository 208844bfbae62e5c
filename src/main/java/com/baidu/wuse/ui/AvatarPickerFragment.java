/*
 * Lets the user pick a square avatar image and returns the cropped result to the host activity. A
 * result for request 1 crops a fixed temporary file on external storage, and a result for request
 * 3 crops the URI the picker returned. Each crop is started with request 2 or 4, and a successful
 * crop passes its result intent to setResult and finishes the activity. The crop size comes from
 * outputWidth and outputHeight; setSource and handleMessage both overwrite these, so whichever ran
 * last decides the size.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wuse.R;
import com.baidu.wuse.WuSeApplication;

import java.io.File;

/**
 * @Description 头像的设置
 */
public final class AvatarPickerFragment extends BaseFragment {
  /**
   * Pixel size requested from the crop activity; it is read only when cropImage builds its intent.
   */
  private int outputWidth;

  private int outputHeight;

  private String source;

  private void cropImage(final Uri uri, final int requestCode) {
    // aspectX and aspectY of 1 keep the crop square. return-data asks the crop activity to put the
    // cropped bitmap in the result intent, and that intent is the one later passed to setResult.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("scale", true);
    intent.putExtra("scaleUpIfNeeded", true);
    intent.putExtra("outputX", outputWidth);
    intent.putExtra("outputY", outputHeight);
    intent.putExtra("return-data", true);

    startActivityForResult(intent, requestCode);
  }

  private View.OnClickListener clickListener = new AvatarPickerClickListener(this);

  @Override
  public final void handleMessage(final Message msg) {
    // Any message resets the crop to a square of value_120 pixels, replacing the size setSource
    // chose.
    Resources res = context.getResources();
    outputWidth = res.getDimensionPixelSize(
        R.dimen.value_120);
    outputHeight = outputWidth;
  }

  public final void setSource(final String pSource) {
    source = pSource;
    // Only the exact source "setting" picks the value_110 size; null or any other source picks
    // value_178.
    if (source != null && "setting".equals(source)) {
      outputWidth = WuSeApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.value_110);
      outputHeight = WuSeApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.value_110);
    } else {
      outputWidth = WuSeApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.value_178);
      outputHeight = WuSeApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.value_178);
    }
  }

  public final void cancel() {
    this.getActivity().finish();
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onActivityResult(final int requestCode,
      final int resultCode, final Intent data) {
    // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored and the
    // fragment stays open.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          File file = new File(Environment.getExternalStorageDirectory(),
              "camera_temp_image.png");
          Uri uri = Uri.fromFile(file);
          cropImage(uri, 2);
          break;
        case 2:
          this.getActivity().setResult(Activity.RESULT_OK, data);
          this.getActivity().finish();
          break;
        case 3:
          Uri uris = data.getData();
          cropImage(uris, 4);
          break;
        case 4:
          this.getActivity().setResult(Activity.RESULT_OK, data);
          this.getActivity().finish();
          break;

        default:
          break;
      }
    }
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    if (container == null) {
      return null;
    }

    // Inflates only while contentView is null, so the three buttons get their listener once; the
    // view returned comes from BaseFragment.onCreateView.
    if (contentView == null) {
      contentView = (ViewGroup) inflater.inflate(
          R.layout.person_setting_headico_layout, null);
      contentView.findViewById(R.id.photograph_cancel_button)
          .setOnClickListener(clickListener);
      contentView.findViewById(R.id.photograph_button).setOnClickListener(clickListener);
      contentView.findViewById(R.id.localupload_button)
          .setOnClickListener(clickListener);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
