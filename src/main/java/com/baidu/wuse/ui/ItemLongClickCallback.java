package com.baidu.wuse.ui;

import android.view.View;

/**
 * 长按回调
 */
public interface ItemLongClickCallback
{
    /**
     * View点击后的回调
     * @param view Item点击的View
     * @param position item序号
     */
    void onItemLongClick(View view, int position);
}
