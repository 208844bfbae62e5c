/*
 * Bridges row clicks of one CollSelectAdapter to its itemListener, read at each click, so a
 * listener set after the rows exist still gets them.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.R;

/**
 * Turns a row click into onItemClick, using the position stored under R.id.tag_first by getView.
 */
final class CollSelectItemClickListener implements View.OnClickListener {

    final CollSelectAdapter owner;

    CollSelectItemClickListener(CollSelectAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, clicks are ignored.
        if (owner.itemListener != null) {
            // The tag must be an Integer, or the cast or unboxing fails.
            owner.itemListener.onItemClick(v, ((Integer) v.getTag(R.id.tag_first)).intValue());
        }
    }
}
