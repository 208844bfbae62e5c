/*
 * Caches the image and title views of one collection row, so a recycled row skips repeated view
 * lookups.
 */
package com.baidu.wuse.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class CollItemHolder {

    final CollSelectAdapter adapter;
    public ImageView imageView;
    public TextView nameView;

    CollItemHolder(CollSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
