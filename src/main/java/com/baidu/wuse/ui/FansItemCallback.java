package com.baidu.wuse.ui;

import android.view.View;

public interface FansItemCallback
{
    /**
     * View点击后的回调
     * @param view Item点击的View
     * @param position item序号
     */
    void onFansItemClick(View view, int position);
}
