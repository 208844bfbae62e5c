/*
 * Forwards a click to the adapter's item select listener, if one is set, passing the view's tag as
 * the position. That tag must be an Integer.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ContextAdapter adapter;

    ItemClickListener(final ContextAdapter ca) {
        adapter = ca;
    }

    @Override
    public final void onClick(final View v) {
        if (adapter.itemSelectListener != null) {
            adapter.itemSelectListener.onItemSelected(v, (Integer) v.getTag());
        }
    }
}
