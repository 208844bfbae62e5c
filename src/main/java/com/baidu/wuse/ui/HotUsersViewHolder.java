/*
 * Plain holder for the views of one hot-users row plus a back reference to its HotUsersAdapter;
 * all fields other than adapter and pictures start null.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.ui.widget.CircleImageView;
import com.baidu.wuse.ui.widget.PictureItemView;

import java.util.ArrayList;

/**
 * 热门用户列表项ViewHolder
 */
final class HotUsersViewHolder {

    /**
     * 关注导航按钮
     */
    View followNavigation;
    /**
     * 用户logo
     */
    CircleImageView logo;
    /**
     * 用户信息面板
     */
    View userInfo;
    /**
     * 商铺名称
     */
    TextView shopTitle;
    /**
     * 粉丝数量
     */
    TextView fansNumber;
    /**
     * 商品区
     */
    LinearLayout goodArea;
    /**
     * 商品图片列表
     */
    ArrayList<PictureItemView> pictures;
    /**
     * 热门用户列表适配器
     */
    final HotUsersAdapter adapter;

    /**
     * 构造方法
     * @param adapter {@link HotUsersAdapter}
     */
    HotUsersViewHolder(HotUsersAdapter adapter) {
        // pictures starts empty and getView fills it row by row, so index i is row i / columnCount
        // and column i % columnCount.
        this.adapter = adapter;
        // Each holder gets its own list, starting at size 0, so picture views are never shared
        // between rows.
        pictures = new ArrayList<PictureItemView>();
    }
}
