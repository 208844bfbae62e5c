/*
 * Click handler that SearchCategoryResultFragment attaches to its go-back view.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * Only the go-back button is handled, and it finishes the host activity.
 */
final class SearchCategoryResultBackListener implements View.OnClickListener {

    final SearchCategoryResultFragment owner;

    SearchCategoryResultBackListener(SearchCategoryResultFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.botton_goback:
                // getActivity is read at click time, so the fragment must still be attached when
                // this runs.
                owner.getActivity().finish();
                break;
        }
    }
}
