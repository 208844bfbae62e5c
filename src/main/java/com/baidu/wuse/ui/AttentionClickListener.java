/*
 * Handles clicks on AttentionAdapter rows and their follow buttons. A button click toggles the
 * follow state of the shown item, and both kinds of click are passed on to the adapter's
 * OnItemActionListener. The listener reads and writes the adapter's package-private lists, type
 * and dirty flag directly.
 */
package com.baidu.wuse.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;

final class AttentionClickListener implements View.OnClickListener {

    final AttentionAdapter adapter;

    /**
     * 构造函数
     * @param adapter 关注适配器
     */
    AttentionClickListener(AttentionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // With no action listener set, a click changes nothing, not even the follow state.
        if (adapter.actionListener == null)
            return;
        if (view.getId() == R.id.fans_add_btn) {
            // 关注和取消关注
            boolean selected = ((TextView) view.findViewById(R.id.fans_add_btn_text)).isSelected();
            int position = (Integer) view.getTag();
            if ("atte_user".equals(adapter.type)) {
                // Example: with selected true and followerCount "5", followed becomes "0" and the
                // count becomes "4"; with selected false and "5", they become "1" and "6".
                adapter.userList.get(position).followed = selected ? "0" : "1";
                String count = AttentionAdapter.adjustCount(selected, adapter.userList.get(position).followerCount);
                adapter.userList.get(position).followerCount = count;
            } else if ("atte_shop".equals(adapter.type)) {
                adapter.shopList.get(position).followed = selected ? "0" : "1";
                String count = AttentionAdapter.adjustCount(selected, adapter.shopList.get(position).followerCount);
                adapter.shopList.get(position).followerCount = count;
            } else if ("atte_coll".equals(adapter.type)) {
                adapter.collList.get(position).followed = selected ? "0" : "1";
                String count = AttentionAdapter.adjustCount(selected, adapter.collList.get(position).followerCount);
                adapter.collList.get(position).followerCount = count;
            }
            adapter.dirty = true;
            // The text view is flipped after the model changes, so the button shows the new state
            // without the row being rebound.
            if (selected) {
                view.findViewById(R.id.fans_add_btn_text).setSelected(false);
                ((TextView) view.findViewById(R.id.fans_add_btn_text)).setText(R.string.attention);
            } else {
                view.findViewById(R.id.fans_add_btn_text).setSelected(true);
                ((TextView) view.findViewById(R.id.fans_add_btn_text)).setText(R.string.following);
            }

            // The position comes from the button's plain tag, set in AttentionAdapter.getView.
            adapter.actionListener.onItemAction(view, (Integer) view.getTag());
        } else {
            // 点击列表项
            adapter.dirty = false;
            adapter.actionListener.onItemAction(view, (Integer) view.getTag(R.id.tag_first));
        }
    }
}
