/*
 * Builds the rows of a hot-user list, each showing an avatar, a title, a follower count, a follow
 * toggle and a grid of product pictures. The grid is built once per new row view from rowCount and
 * columnCount and kept in a HotUsersViewHolder, so recycled views only need rebinding. All
 * clickable parts share one click listener and carry the row position as their tag.
 * setCurrentUserId decides which row hides its follow toggle, so it matters before rows are bound.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.ui.widget.CircleImageView;
import com.baidu.wuse.ui.widget.PictureItemView;
import com.baidu.wuse.util.CommonUtils;

import java.util.List;

/**
 * 热门用户列表
 */
public final class HotUsersAdapter extends ContextAdapter {

	/**
	 * Context
	 */
    private Context context;

    /**
     * 热门用户列表
     */
    private List<UserItem> users;

    /**
     * Layout Inflater
     */
    private LayoutInflater inflater;

    /**
     * view item width
     */
    private int itemWidth;
    /**
     * view item height
     */
    private int itemHeight;

    /**
     * view item的行数
     */
    private int rowCount;
    /**
     * view item的列数
     */
    private int columnCount;

    /**
     * 当前用户id
     */
    private String currentUserId;

    /**
     * 构造方法，指定精确的行列数信息
     * @param context Context
     * @param users 用户列表
     * @param rowCount 行数
     * @param columnCount 列数
     */
    public HotUsersAdapter(Context context,
                           List<UserItem> users, int rowCount, int columnCount) {
        super(context);
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        // Pictures are square and sized to fit columnCount across the screen less margins: a 720
        // px screen with 3 columns gives (720 - 16) / 3 - 16 = 218 px, integer division dropping
        // the remainder.
        itemWidth = (CommonUtils.getScreenWidth(this.context) - 16) / this.columnCount - 16;
        itemHeight = itemWidth;
    }

    /**
     * 设置当前用户id
     * @param userId 用户id
     */
    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    @Override
    public int getCount() {
        // A null users list reports zero rows, so getView is not asked for any.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified by the position tags set in getView, not through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view = null;
        HotUsersViewHolder holder = null;
        // A new row view gets its holder and picture grid built here. A recycled one takes the
        // holder from its tag, since the grid shape depends only on rowCount and columnCount, both
        // fixed at construction.
        if (convertView == null) {
            holder = new HotUsersViewHolder(this);
            view = (LinearLayout) inflater.inflate(
                    R.layout.home_hot_users_list_item, null);

            holder.followNavigation = view.findViewById(R.id.follow_navigation);
            holder.logo = (CircleImageView) view.findViewById(R.id.user_logo);
            holder.userInfo = view.findViewById(R.id.user_info);
            holder.shopTitle = (TextView) view.findViewById(R.id.shop_title);
            holder.fansNumber = (TextView) view.findViewById(R.id.fans_number);
            holder.goodArea = (LinearLayout) view.findViewById(R.id.good_area);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            LinearLayout.LayoutParams layoutParamsPic = new LinearLayout.LayoutParams(
                    itemWidth,
                    itemHeight
            );
            // layoutParamsPic is shared by every picture, giving each the fixed square size and 16
            // px below.
            layoutParamsPic.bottomMargin = 16;

            // Zero-width spacers with weight 1 split the leftover row width evenly: each row holds
            // columnCount pictures between columnCount + 1 spacers, so 3 columns give 4 equal
            // gaps.
            LinearLayout.LayoutParams layoutParamsArea = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            );

            for (int i = 0; i < rowCount; i++) {
                LinearLayout linear = new LinearLayout(context);
                linear.setLayoutParams(layoutParams);
                linear.setOrientation(LinearLayout.HORIZONTAL);

                for (int k = 0; k < columnCount; k++) {
                    linear.addView(new View(context), layoutParamsArea);
                    PictureItemView btn = new PictureItemView(context);
                    // pictures is filled row by row, so index i sits in row i / columnCount,
                    // column i % columnCount; the binding loop below relies on that order.
                    holder.pictures.add(btn);
                    linear.addView(btn, layoutParamsPic);
                }
                linear.addView(new View(context), layoutParamsArea);
                holder.goodArea.addView(linear);
            }

            view.setTag(holder);
        } else {
            view = (LinearLayout) convertView;
            holder = (HotUsersViewHolder) view.getTag();
        }

        if (users != null) {
            UserItem userItem = users.get(position);

            // A null item or user id leaves a recycled view showing whatever it last displayed.
            if (userItem != null && userItem.userId != null) {
                if (currentUserId != null && currentUserId
                        .equals(userItem.userId)) {
                    // The signed-in user's own row hides the follow toggle with INVISIBLE, which
                    // keeps its space so this row lines up with the others.
                    holder.followNavigation.setVisibility(View.INVISIBLE);
                } else {
                    holder.followNavigation.setVisibility(View.VISIBLE);
                    // Only followed "1" shows the following state. Any other value, including
                    // null, shows the follow prompt.
                    if (userItem.followed != null && userItem.followed.equals("1")) {
                        holder.followNavigation.setSelected(true);
                        TextView text = (TextView) holder.followNavigation
                                .findViewById(R.id.follow_navigation_text);
                        text.setText(R.string.following);
                    } else {
                        holder.followNavigation.setSelected(false);
                        TextView text = (TextView) holder.followNavigation
                                .findViewById(R.id.follow_navigation_text);
                        text.setText(R.string.attention);
                    }
                }

                // Tags hold the row position so the shared itemClickListener can tell which user was
                // tapped. They are set on every bind because views are recycled.
                holder.followNavigation.setTag(position);
                holder.followNavigation.setOnClickListener(itemClickListener);
                holder.userInfo.setTag(position);
                holder.userInfo.setOnClickListener(itemClickListener);
                holder.logo.setTag(position);
                holder.goodArea.setOnClickListener(itemClickListener);
                holder.goodArea.setTag(position);
                holder.logo.setOnClickListener(itemClickListener);

                holder.shopTitle.setText(userItem.nickName);
                holder.fansNumber.setText(userItem.followerCount);
                holder.logo.loadImage(userItem.portraitUrl);

                List<ProductBase> products = userItem.products;
                int maxProducts = products.size();
                int viewCount = holder.pictures.size();

                // 从第一个空行开始，其后的空位全部隐藏
                int hiddenVisibility = View.INVISIBLE;
                // Example with 3 columns and 2 rows: 4 products leave slots 4 and 5 INVISIBLE,
                // keeping the second row aligned; 2 products make slot 2 INVISIBLE, then slot 3
                // opens an empty row, so slots 3 to 5 become GONE.
                for (int i = 0; i < viewCount; i++) {
                    PictureItemView image = holder.pictures.get(i);
                    if (maxProducts <= i) {
                        if (i % columnCount == 0) {
                            hiddenVisibility = View.GONE;
                        }
                        image.setVisibility(hiddenVisibility);
                    } else {
                        // Filled slots are set VISIBLE on every bind, undoing any hiding left from
                        // an earlier bind of a recycled view.
                        image.setVisibility(View.VISIBLE);
                        image.loadImage(products.get(i).imageUrl);
                    }
                }

            }
        }
        return view;
    }

}
