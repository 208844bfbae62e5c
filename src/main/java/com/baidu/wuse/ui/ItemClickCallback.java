package com.baidu.wuse.ui;

import android.view.View;

/**
 * position is the flat item index, not the list row.
 */
public interface ItemClickCallback
{
    /**
     * View点击后的回调
     * @param view Item点击的View
     * @param position item序号
     */
    void onItemClick(View view, int position);
}
