/*
 * Holds one grid item's picture and title views plus the adapter that built it.
 */
package com.baidu.wuse.ui;

import android.widget.TextView;

import com.baidu.wuse.ui.widget.PictureItemView;

final class ItemViewHolder {
    PictureItemView image;
    TextView title;
    final CategoryGridAdapter owner;

    ItemViewHolder(final CategoryGridAdapter owner) {
        this.owner = owner;
    }

}
