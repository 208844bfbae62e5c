package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.wuse.R;

/**
 * Handles clicks on the collection picker: the layout and its title, name and description areas
 * hide the keyboard, back cancels and closes the activity, and the build button opens the screen
 * for creating a new collection.
 */
final class PersonSelectCollClickListener implements View.OnClickListener {

    final PersonSelectCollFragment owner;

    PersonSelectCollClickListener(PersonSelectCollFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.selectcoll_layout:
            case R.id.selectcoll_title_layout:
            case R.id.selectcoll_title_text:
            case R.id.selectcoll_name_layout:
            case R.id.selectcoll_description_layout:
                owner.hideKeyboard();
                break;
            case R.id.selectcoll_detail_back: {
                // RESULT_CANCELED with no data tells the caller that nothing was picked.
                owner.getActivity().setResult(Activity.RESULT_CANCELED);
                owner.getActivity().finish();
                break;
            }
            case R.id.selectcoll_build_btn: {
                Intent intent = new Intent(owner.getContext(),
                        PersonSettingMiddleActivity.class);
                intent.putExtra("type", "add_coll");
                // Started from the fragment, so the result returns to
                // PersonSelectCollFragment.onActivityResult, which reloads the list for request
                // code 1.
                owner.startActivityForResult(intent, 1);
                break;
            }
            default:
                break;
        }
    }
}
