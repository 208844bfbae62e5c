/*
 * Click handler for a CategorySearchFragment view. When the clicked view's id is the back button
 * id, it finishes the fragment's host activity; any other id does nothing.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

final class BackClickListener implements View.OnClickListener {
    final CategorySearchFragment owner;
    
    BackClickListener(CategorySearchFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.botton_goback:
                owner.getActivity().finish();
                break;
        }
    }
}
