/*
 * Handles clicks on fan rows and their follow buttons, updating the row data and the button before
 * passing the click on to the adapter's callback. A button click marks the adapter dirty and a row
 * click clears it, so the callback can tell the two apart by calling isDirty. Nothing happens
 * while no callback is set.
 */
package com.baidu.wuse.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.wuse.R;

final class FansAdapterClickListener implements View.OnClickListener
{
    final FansListAdapter adapter;

    FansAdapterClickListener(FansListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("boxing")
    public final void onClick(View view)
    {
        if (adapter.itemClickCallback != null)
        {
            switch (view.getId()) {
                case R.id.fans_add_btn:
                    if (null == adapter.items) {
                        Log.d("SPY PersonFansListAdapter", "onClickItem mItems == null");
                    } else {
                        // Read before the text is toggled, so selected means the user was
                        // following and this click unfollows.
                        boolean isAttention = ((TextView)view.findViewById(R.id.fans_add_btn_text)).isSelected();
                        {
                            // The button's plain tag holds its row position, set in the adapter's
                            // getView.
                            int position = (Integer)view.getTag();
                            // followed becomes "0" on unfollow and "1" on follow, and followerCount
                            // moves by one, e.g. "12" becomes "11" on unfollow; a null
                            // count counts as 0.
                            adapter.items.get(position).followed = isAttention ? "0" : "1";
                            String fansNo = adapter.items.get(position).followerCount;
                            int fansCount = 0;
                            if (null != fansNo) {
                                // Integer.valueOf throws NumberFormatException when the count is
                                // not a decimal integer.
                                fansCount = Integer.valueOf(fansNo);
                            }
                            if (isAttention) {
                                fansCount--;
                            } else {
                                fansCount++;
                            }
                            fansNo = String.valueOf(fansCount);
                            adapter.items.get(position).followerCount = fansNo;
                            // Set before the callback runs, so the callback treats this click as a
                            // follow change.
                            adapter.dirty = true;
                        }
                        if (!((TextView)view.findViewById(R.id.fans_add_btn_text)).isSelected()) {
                            ((TextView)view.findViewById(R.id.fans_add_btn_text)).setText(R.string.following);
                            ((TextView)view.findViewById(R.id.fans_add_btn_text)).setSelected(true);
                        } else{
                            ((TextView)view.findViewById(R.id.fans_add_btn_text)).setText(R.string.attention);
                            ((TextView)view.findViewById(R.id.fans_add_btn_text)).setSelected(false);
                        }
                        // Called after the toggle, so the callback sees the new selected state.
                        adapter.itemClickCallback.onFansItemClick(view, (Integer)view.getTag());
                    }
                    break;

                default:
                    adapter.dirty = false;
                    // Row views keep their position under R.id.tag_first instead of the plain tag.
                    adapter.itemClickCallback.onFansItemClick(view, (Integer)view.getTag(R.id.tag_first));
            }
        }
    }
}
