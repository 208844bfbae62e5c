/*
 * Callback for a click on a product view, given that product's index.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * 列表项点击事件接口
 */
public interface OnProductClickListener {
    public abstract void onItemClick(View view, int index);
}
