package com.baidu.wuse.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class TabViewHolder {
    final MainActivity activity;
    public ImageView icon;
    public TextView label;

    private TabViewHolder(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * marker is ignored. This overload only makes the private constructor reachable in the
     * package.
     */
    TabViewHolder(MainActivity activity, byte marker) {
        this(activity);
    }

}
