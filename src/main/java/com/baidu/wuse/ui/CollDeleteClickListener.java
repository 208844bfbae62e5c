/*
 * Turns a long click on a collection item into a request to PersonSettingChildActivity, with type
 * "delpro" and the item position as "data". The request is started for result with code 2, so that
 * CollDetailFragment.onActivityResult can delete that product.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

final class CollDeleteClickListener implements ItemLongClickCallback {
    final CollDetailFragment fragment;

    CollDeleteClickListener(CollDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemLongClick(View view, int position) {
        if(view != null) {
            Intent intent = new Intent(fragment.getContext(), PersonSettingChildActivity.class);
            intent.putExtra("type", "delpro");
            intent.putExtra("data", position);
            fragment.startActivityForResult(intent, 2);
        }
    }
}
