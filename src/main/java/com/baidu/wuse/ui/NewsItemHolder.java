/*
 * Holds the views of one news row and fills them from a JSONMsgNews._news item, reusing the same
 * views when NewsAdapter recycles the row. bind sets names, title, time, follower count, follow
 * button and avatar, then lays product pictures out in rows of four under productLayout, creating
 * picture views only when more are needed and hiding extras. Follow_type "3" items are treated as
 * albums, taking the owner from followee_user and the title and collection id from followee.
 * onClick either sends a follow request or asks the owning NewsFragment to open a page.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.account.AccountManager;
import com.baidu.wuse.content.ChangeNotifier;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONMsgNews;
import com.baidu.wuse.ui.widget.CircleImageView;
import com.baidu.wuse.ui.widget.PictureItemView;
import com.baidu.wuse.util.CommonUtils;
import com.baidu.wuse.util.DateUtils;
import com.baidu.wuse.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NewsItemHolder implements View.OnClickListener {

    TextView personName;
    TextView followeeName;
    TextView collectionInfo;
    TextView collectionName;
    LinearLayout productLayout;

    TextView timeText;
    TextView fansText;
    TextView titleText;
    TextView followText;
    CircleImageView avatar;
    RelativeLayout followButton;

    /**
     * Picture views created so far, in display order; the list only grows and is reused across
     * binds, and its size is a multiple of four after each bindProducts call.
     */
    ArrayList<PictureItemView> pictureViews;

    JSONMsgNews._news newsItem;
    View itemView;
    /**
     * Set by NewsAdapter when the row is created; every click except the follow button goes
     * through it.
     */
    NewsFragment fragment;

    /**
     * Zero-width weighted spacer params: spacers share the space left over by the fixed-size
     * pictures, spreading them evenly across the row.
     */
    private static LinearLayout.LayoutParams weightLayoutParams() {
        return new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    private static LinearLayout.LayoutParams sizedLayoutParams(int pictureSize) {
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                pictureSize, pictureSize);
        lps.topMargin = 10;

        return lps;
    }

    private LinearLayout getRow(int index, Context context) {
        final int rowSize = 4;
        LinearLayout row = null;
        // Index 5 with four per row gives row 1; empty rows are appended until that row exists,
        // each addView raising the child count so the loop ends.
        int rownum = index / rowSize;
        while (rownum > productLayout.getChildCount() - 1) {
            // 产生一个新行
            row = new LinearLayout(context);
            productLayout.addView(row);
        }

        return (LinearLayout) productLayout.getChildAt(rownum);
    }

    public NewsItemHolder(View itemView) {
        this.itemView = itemView;
        // The row keeps its holder so NewsAdapter can reuse it.
        itemView.setTag(this);
        personName = (TextView) itemView.findViewById(R.id.person_name);
        followeeName = (TextView) itemView.findViewById(R.id.followee_name);
        collectionInfo = (TextView) itemView.findViewById(R.id.collectioninfo);
        collectionName = (TextView) itemView.findViewById(R.id.collection_name);
        timeText = (TextView) itemView.findViewById(R.id.time);
        titleText = (TextView) itemView.findViewById(R.id.title);
        fansText = (TextView) itemView.findViewById(R.id.fansnum);
        followText = (TextView) itemView.findViewById(R.id.follow_txt);
        followButton = (RelativeLayout) itemView.findViewById(R.id.follow_btn);
        avatar = (CircleImageView) itemView.findViewById(R.id.followee_image);
        productLayout = (LinearLayout) itemView.findViewById(R.id.productll);

        pictureViews = new ArrayList<PictureItemView>();

        avatar.setOnClickListener(this);
        collectionInfo.setOnClickListener(this);
        collectionName.setOnClickListener(this);
        personName.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        followeeName.setOnClickListener(this);
        titleText.setOnClickListener(this);


        fansText.setClickable(false);
        followButton.setOnClickListener(this);
    }

    public static String getFolloweeUserId(JSONMsgNews._news newsitem) {
        // Album items (type "3") carry the owner in followee_user, all other types in followee;
        // returns null when the relevant object is missing.
        if (!newsitem.Follow_type.equals("3")) {
            if (newsitem.followee != null)
                return newsitem.followee.User_id;
        } else {
            if (newsitem.followee_user != null)
                return newsitem.followee_user.User_id;
        }
        return null;
    }

    private void bindProducts(List<JSONMsgNews._news._products._product> products, Context context, int pictureSize) {
        PictureItemView pictureItemView;
        LinearLayout row = null;
        // 每行4列
        int columnCount = 4;
        int productCount = products.size();
        int i = 0;
        for (; i < productCount; i++) {
            row = getRow(i, context);
            // A new slot is built only when the index passes the views built so far: a left spacer
            // then the picture, and after each fourth picture a trailing spacer, so a full row
            // holds 9 children.
            if (i > pictureViews.size() - 1) {
                pictureItemView = new PictureItemView(context);

                // 添加左填充
                row.addView(new View(context), weightLayoutParams());

                // 添加图片
                row.addView(pictureItemView,
                        sizedLayoutParams(pictureSize));

                pictureViews.add(pictureItemView);
                if ((i + 1) % columnCount == 0) {
                    // 添加尾部填充
                    row.addView(new View(context), weightLayoutParams());
                }
            } else {
                pictureItemView = pictureViews.get(i);
            }
            // The row may have been set GONE by an earlier bind with fewer products, so it is
            // shown again.
            row.setVisibility(View.VISIBLE);
            pictureItemView.setVisibility(View.VISIBLE);
            pictureItemView.loadImage(products.get(i).Image_url);
        }

        // Pads the last row with picture slots up to a multiple of four so every row has the same
        // spacer layout and pictures line up in columns; the padding slots are hidden by the loop
        // below.
        if (row != null) {
            while (pictureViews.size() % columnCount != 0) {

                pictureItemView = new PictureItemView(context);

                // 添加左填充
                row.addView(new View(context), weightLayoutParams());

                // 添加图片
                row.addView(pictureItemView,
                        sizedLayoutParams(pictureSize));

                pictureViews.add(pictureItemView);
                if (pictureViews.size() % columnCount == 0) {
                    // 添加尾部填充
                    row.addView(new View(context), weightLayoutParams());
                }
            }
        }
        // 处理多余的图片
        for (; i < pictureViews.size(); i++) {
            pictureViews.get(i).setVisibility(View.INVISIBLE);
            if (i % columnCount == 0) {
                getRow(i, context).setVisibility(View.GONE);
            }
        }
    }

    public void bind(final JSONMsgNews._news newsData, int pictureSize, Context context) {
        newsItem = newsData;
        CommonUtils.setDecodedText(personName, newsData.follower.Nick_name);
        CommonUtils.setDecodedText(followeeName, newsData.followee == null ? null : newsData.followee.Nick_name);
        // Non-album items hide the collection labels and use the followee's name as title; album
        // items show the owner's name plus "的专辑" and the collection title.
        if (!newsData.Follow_type.equals("3")) {
            collectionInfo.setVisibility(View.GONE);
            collectionName.setVisibility(View.GONE);
            if (newsData.followee != null) {
                CommonUtils.setDecodedText(titleText, newsData.followee.Nick_name);
            }
        } else {
            collectionInfo.setVisibility(View.VISIBLE);
            CommonUtils.setDecodedText(titleText, newsData.followee == null ? null : newsData.followee.Title);

            if (newsData.followee_user != null) {
                collectionInfo.setText(StringUtils.decodeText(newsData.followee_user.Nick_name) + "的专辑");
            } else {
                Log.e("logic", "viewInfo.followee_user 为空");
            }

            collectionName.setVisibility(View.VISIBLE);
            CommonUtils.setDecodedText(collectionName, newsData.followee == null ? null : newsData.followee.Title);
        }

        try {
            // time is in seconds and is multiplied by 1000 for Date. A parse failure leaves the
            // time empty.
            timeText.setText(DateUtils.formatDate(new Date(Long.parseLong(newsItem.time) * 1000)));
        } catch (Exception ex) {
            timeText.setText("");
            Log.e("logic", "解析时间出错");
        }

        if (newsData.followee != null) {
            fansText.setText(newsData.followee.follower_num + "个人关注");
        } else {
            Log.e("logic", "viewInfo.followee 为空");
        }

        String followeeUserId = getFolloweeUserId(newsItem);

        // The follow button is hidden on items whose followee is the logged-in user, and otherwise
        // reflects Followed, where "1" shows the selected, followed state.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentAccount().userId.equals(followeeUserId)) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);


            if (newsItem.Followed.equals("1")) {
                followText.setText("已关注");
                followText.setSelected(true);
            } else {
                followText.setText("关注");
                followText.setSelected(false);
            }
        }

        // Albums use the owner's portrait when followee_user exists; otherwise the followee's
        // portrait is used.
        if (newsData.followee_user != null && newsData.Follow_type.equals("3")
                ) {
            avatar.loadImage(newsData.followee_user.Portrait_url);
        } else if (newsData.followee != null) {
            avatar.loadImage(newsData.followee.Portrait_url);
        }

        // With no products the whole picture area is GONE, so pictures left from a recycled row
        // never show.
        if (newsData != null && newsData.products != null && newsData.products.products.size() > 0) {
            bindProducts(newsData.products.products, context, pictureSize);
            productLayout.setVisibility(View.VISIBLE);
        } else {
            productLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == followButton) {
            // Follow_type "3" maps to album, "1" to user and anything else to shop; albums are
            // followed by collection id, others by user id.
            FollowType followType = (newsItem.Follow_type.equals("3")) ? FollowType.follow_album : ((newsItem.Follow_type.equals("1")) ? FollowType.follow_user : FollowType.follow_shop);

            String id = (newsItem.Follow_type.equals("3")) ? newsItem.followee.Collection_id : newsItem.followee.User_id;

            ChangeNotifier changeNotifier = ChangeNotifier.getInstance();

            Boolean follow = false;
            // The request toggles the current state: Followed "0" asks to follow, any other value
            // to unfollow. It is sent only when logged in, and Followed is not changed here.
            if (newsItem.Followed.equals("0")) {
                follow = true;
            }
            if (AccountManager.getInstance().isLoggedIn())
                ProtocolClient.getInstance().follow(WuSeApplication.getInstance().getApplicationContext(), AccountManager.getInstance().getCurrentAccount().userId, id, followType, follow);
        } else if (view == personName) {
            if (newsItem.follower != null && newsItem.follower.User_id != null) {
                fragment.openOtherPage(newsItem.follower.User_id, false);
            }
        } else if (view == collectionName) {
            if (newsItem.Follow_type.equals("3")) {
                fragment.openCollection(newsItem.followee_user.User_id, newsItem.followee.Collection_id, newsItem.followee.Title);
            }
        } else if (view == collectionInfo) {
            if (newsItem.followee_user != null && newsItem.followee_user.User_id != null && newsItem.Follow_type.equals("3")) {
                fragment.openOtherPage(newsItem.followee_user.User_id, false);
            }
        } else {
            if (newsItem.Follow_type.equals("3")) {
                fragment.openCollection(newsItem.followee_user.User_id, newsItem.followee.Collection_id, newsItem.followee.Title);
            } else {
                fragment.openOtherPage(newsItem.followee.User_id, newsItem.Follow_type.equals("2"));
            }
        }
    }
}
