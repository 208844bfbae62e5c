/*
 * Feeds a list of FansItemView rows from one of three lists (users, followed shops or
 * collections), chosen by the type string "atte_user", "atte_shop" or "atte_coll". Callers set the
 * type and the data, and the list then calls getCount and getView. Each row and its follow button
 * share one AttentionClickListener. That listener reads the row position from the view tags set
 * here and updates the list item in place. The dirty flag, which the listener writes, tells the
 * owner whether any follow state changed.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.wuse.R;
import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.model.UserFollowItem;
import com.baidu.wuse.model.UserInfo;
import com.baidu.wuse.ui.widget.FansItemView;

import java.util.ArrayList;

public final class AttentionAdapter extends BaseAdapter {

    /**
     * Set to true by AttentionClickListener after a follow toggle, and back to false by a plain
     * row click.
     */
    boolean dirty = false;
    ArrayList<UserInfo> userList;
    ArrayList<UserFollowItem> shopList;
    ArrayList<CollItem> collList;
    /**
     * Selects which of the three lists getCount and getView read; any other value, or null, makes
     * the list empty.
     */
    String type;
    
    private View.OnClickListener clickListener = new AttentionClickListener(this);
    protected OnItemActionListener actionListener;
    private Context context;

    /**
     * 构造函数
     * @param ctx 上下文
     */
    public AttentionAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * 调整关注数的数目
     * @param decrease true为减少，false为增加
     * @param count 原始数目
     * @return 调整后的数目
     */
    static String adjustCount(boolean decrease, String count) {
        // A null count is taken as 0, so adjustCount(true, null) gives "-1" and adjustCount(false,
        // "5") gives "6"; a non-numeric string makes Integer.valueOf throw NumberFormatException.
        int i = 0;
        if (count != null)
            i = Integer.valueOf(count);
        if (decrease)
            i--;
        else
            i++;
        return String.valueOf(i);
    }

    /**
     * 获取当前类别(用户/品商/品单)
     */
    public final String getType() {
        return type;
    }

    /**
     * 设置行为监听器
     */
    public final void setActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 设置类别
     * @param type 类别(用户、品商、品单)
     */
    public final void setType(String type) {
        this.type = type;
    }

    /**
     * 设置显示数据
     * @param userList 用户数据
     * @param shopList 品商关注数据
     * @param collList 品单收藏数据
     */
    public final void setData(ArrayList<UserInfo> userList, ArrayList<UserFollowItem> shopList,
            ArrayList<CollItem> collList) {
        this.userList = userList;
        this.shopList = shopList;
        this.collList = collList;
    }

    /**
     * 关注状态是否被修改过
     */
    public final boolean isDirty() {
        return dirty;
    }

    @Override
    public final int getCount() {
        int count = 0;
        // Only the list chosen by type is counted, and a null list counts as 0.
        if ("atte_user".equals(type)) {
            if (userList != null)
                count = userList.size();
        } else if ("atte_shop".equals(type)) {
            if (shopList != null)
                count = shopList.size();
        } else if ("atte_coll".equals(type)) {
            if (collList != null)
                count = collList.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FansItemView view = null;
        // A recycled view is reused only if its plain tag is "fans", which every view created here
        // gets; any other view is replaced by a new row.
        if (convertView == null || convertView.getTag() == null || !convertView.getTag().toString().equals("fans")) {
            view = new FansItemView(context);
            view.init();
            view.setTag("fans");
        } else
            view = (FansItemView) convertView;
        // The position goes into a keyed tag so it does not overwrite the "fans" tag;
        // AttentionClickListener reads it back on a row click.
        view.setTag(R.id.tag_first, position);
        // The list for the current type is non-null here, because getCount returns 0 for a null
        // list and so getView is not asked for rows.
        if ("atte_user".equals(type)) {
            view.bind(userList.get(position));
        } else if ("atte_shop".equals(type)) {
            view.bind(shopList.get(position));
        } else if ("atte_coll".equals(type)) {
            view.bind(collList.get(position));
        }
        view.setOnClickListener(clickListener);
        // The button's own plain tag carries the position for follow clicks; the shared listener
        // tells row clicks and button clicks apart by view id.
        view.findViewById(R.id.fans_add_btn).setTag(position);
        view.findViewById(R.id.fans_add_btn).setOnClickListener(clickListener);
        return view;
    }

}
