/*
 * Holds one tab's icon and label views, together with a MainActivity reference.
 */
package com.baidu.wuse.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class TabViewHolder {
    final MainActivity activity;
    public ImageView icon;
    public TextView label;

    TabViewHolder(MainActivity activity) {
        this.activity = activity;
    }

}
