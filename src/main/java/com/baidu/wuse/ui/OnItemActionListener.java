package com.baidu.wuse.ui;

import android.view.View;

// 列表项及其关注按钮的点击监听器，参见 AttentionAdapter.setActionListener
public interface OnItemActionListener {

    /**
     * 点击列表项或关注按钮时回调
     * @param viewFirst 被点击的视图
     * @param position 位置
     */
    void onItemAction(View viewFirst, int position);
}
