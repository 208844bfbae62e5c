/*
 * Binds one message-notice row. The constructor finds the row's child views, tags the row with the
 * holder and registers the holder as click listener on four of them. bind fills the views from one
 * alert and remembers it, and onClick reads that remembered alert to open a user page through the
 * NoticeFragment in clickHandler. Follow notices (type "1") and collect notices read different
 * fields of alert.data.data, and only collect notices show the object text and product image.
 */
package com.baidu.wuse.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.protocol.data.JSONMsgNotice;
import com.baidu.wuse.ui.widget.CircleImageView;
import com.baidu.wuse.ui.widget.PictureItemView;
import com.baidu.wuse.util.CommonUtils;
import com.baidu.wuse.util.DateUtils;

import java.util.Date;

public final class NoticeItemHolder implements View.OnClickListener {
    View itemView;
    CircleImageView personImage;
    TextView personName;
    TextView noticeType;
    TextView noticeObj;
    TextView noticeTime;
    PictureItemView productImage;

    /**
     * Not set by the constructor, so it must be assigned before the first click, because onClick
     * calls it without a check.
     */
    NoticeFragment clickHandler;
    // 该holder持有的原始数据对象
    JSONMsgNotice._alerts alert;

    /**
     * Keeps alertShow for onClick and fills the row from it; one holder is rebound to many alerts,
     * so each branch sets visibility explicitly.
     */
    public final void bind(JSONMsgNotice._alerts alertShow) {
        alert = alertShow;
        // Type "1" is shown as a follow notice; any other type, or a notice without data, is shown
        // as a collect notice.
        if (alert.data != null && alert.data.type.equals("1")) {
            if (alert != null && alert.data != null && alert.data.data != null) {
                personImage.loadImage(alert.data.data.follower_img_url);
                CommonUtils.setDecodedText(personName, alert.data.data.follower_name);
            } else {
                Log.e("logic", "viewInfo.data.data 为空");
            }
            noticeType.setText("关注了你");
            // INVISIBLE rather than GONE keeps the space of these views, so both notice types
            // share one row layout.
            noticeObj.setVisibility(View.INVISIBLE);
            productImage.setVisibility(View.INVISIBLE);
        } else {
            if (alert != null && alert.data != null && alert.data.data != null) {
                personImage.loadImage(alert.data.data.collect_user_img_url);
                CommonUtils.setDecodedText(personName, alert.data.data.collect_user_name);
                CommonUtils.setDecodedText(noticeObj, alert.data.data.collect_name);
                productImage.loadImage(alert.data.data.product_img_url);
            } else {
                Log.e("logic", "viewInfo.data.data 为空");
            }
            noticeType.setText("收集到专辑");
            // Shown again because a reused holder may last have displayed a follow notice.
            noticeObj.setVisibility(View.VISIBLE);
            productImage.setVisibility(View.VISIBLE);
        }
        // alert.time is in seconds and Date needs milliseconds. For example, "1400000000" becomes
        // 1400000000000. A parse failure logs and leaves noticeTime empty.
        try {
            noticeTime.setText(DateUtils.formatDate(new Date(Long.parseLong(alert.time) * 1000)));
        } catch (Exception e) {
            noticeTime.setText("");
            Log.e("logic", "时间解析出错");
        }
    }

    public NoticeItemHolder(View view) {
        itemView = view;
        // The row keeps its holder so NoticeAdapter can reuse it.
        itemView.setTag(this);

        personImage = (CircleImageView) itemView.findViewById(R.id.person_image);
        personName = (TextView) itemView.findViewById(R.id.person_name);
        noticeType = (TextView) itemView.findViewById(R.id.notice_type);
        noticeObj = (TextView) itemView.findViewById(R.id.notice_obj);
        noticeTime = (TextView) itemView.findViewById(R.id.notice_time);
        productImage = (PictureItemView) itemView.findViewById(R.id.product_image);

        // Only the person, object and product views react to clicks; noticeType and noticeTime do
        // not.
        personImage.setOnClickListener(this);
        personName.setOnClickListener(this);
        noticeObj.setOnClickListener(this);
        productImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Either view group opens a user page, using follower_id for type "1" and collect_user_id
        // otherwise; this needs bound alert data with a non-null type.
        if (v == personImage || v == personName) {
            if (alert.data.type.equals("1")) {
                clickHandler.openOtherPage(alert.data.data.follower_id);
            } else {
                clickHandler.openOtherPage(alert.data.data.collect_user_id);
            }
        } else if (v == noticeObj || v == productImage) {
            if (alert.data.type.equals("1")) {
                clickHandler.openOtherPage(alert.data.data.follower_id);
            } else {
                clickHandler.openOtherPage(alert.data.data.collect_user_id);
            }
        }
    }
}
