/*
 * Routes clicks from the picker's three buttons, told apart by view id, to the fragment. Cancel
 * closes the picker, and the other two start an activity whose result returns to the fragment's
 * onActivityResult.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.baidu.wuse.R;

import java.io.File;

/**
 * The avatar picker's buttons: cancel closes, the camera writes camera_temp_image.png to external
 * storage (request 1), the gallery returns a picked image (request 3); AvatarPickerFragment crops
 * either result.
 */
final class AvatarPickerClickListener implements View.OnClickListener {
    final AvatarPickerFragment fragment;

    AvatarPickerClickListener(AvatarPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.photograph_cancel_button:
                fragment.cancel();
                break;
            case R.id.photograph_button:
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera app saves the full image to this fixed file,
                // and each capture overwrites the last one.
                File file = new File(Environment.getExternalStorageDirectory(), "camera_temp_image.png");
                capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                fragment.startActivityForResult(capture, 1);
                break;
            case R.id.localupload_button:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                fragment.startActivityForResult(pick, 3);
                break;
            // Clicks from any other view id do nothing.
            default:
                break;
        }
    }
}
