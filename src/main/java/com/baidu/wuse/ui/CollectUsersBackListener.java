/*
 * Click handler that CollectUsersFragment attaches to its go-back view.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * Back button of CollectUsersFragment: finishes the hosting activity; other view ids are
 * ignored.
 */
final class CollectUsersBackListener implements View.OnClickListener{
    final CollectUsersFragment fragment;
    CollectUsersBackListener(CollectUsersFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.botton_goback:
                // getActivity is read at click time, so the fragment must still be attached; a
                // detached fragment returns null there.
                fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }
}
