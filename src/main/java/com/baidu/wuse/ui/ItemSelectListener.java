package com.baidu.wuse.ui;

import android.view.View;

/**
 * Callback for a selected view and its position.
 */
public interface ItemSelectListener {
    public abstract void onItemSelected(View view, int position);
}
