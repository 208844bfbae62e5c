package com.baidu.wuse.ui;

import android.view.View;

/**
 * Callback for a selected view and its position i.
 */
public interface ItemSelectListener {
    public abstract void onItemSelected(View view, int i);
}
