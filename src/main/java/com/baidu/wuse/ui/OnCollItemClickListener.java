/*
 * Callback for a chosen collection row; it receives the row view and the row's list position.
 */
package com.baidu.wuse.ui;

import android.view.View;

public interface OnCollItemClickListener {
    public abstract void onItemClick(View view, int position);
}
