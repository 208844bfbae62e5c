/*
 * Builds one FansItemView per fan and tags each with its position, so one shared click listener
 * can find the fan. getView stores the row position under R.id.tag_first and the follow button's
 * position as its plain tag. The listener reads these tags, updates the items and sets dirty
 * before calling itemClickCallback.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.wuse.R;
import com.baidu.wuse.model.FanItem;
import com.baidu.wuse.ui.widget.FansItemView;

import java.util.ArrayList;

/**
 * Adapter over a FanItem list shared with the fragment; row clicks and follow button clicks go
 * to one listener.
 */
public final class FansListAdapter extends BaseAdapter
{
    private Context context;

    ArrayList<FanItem> items;

    protected FansItemCallback itemClickCallback;

    /**
     * the user is click button.
     */
    boolean dirty = false;

    private View.OnClickListener buttonClickListener;

    public FansListAdapter(Context context)
    {
        buttonClickListener = new FansAdapterClickListener(this);
        this.context = context;
    }

    public final void setItemClickCallback(FansItemCallback callback)
    {
        this.itemClickCallback = callback;
    }

    public final void setItems(ArrayList<FanItem> items)
    {
        // Keeps the caller's list itself, so changes made to it show up after
        // notifyDataSetChanged.
        this.items = items;
    }

    public final boolean isDirty()
    {
        return dirty;
    }

    @Override
    public final int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @SuppressWarnings("boxing")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        FansItemView itemView;
        // Reuses a recycled view only if its plain tag is "fans"; anything else gets a new
        // FansItemView.
        if (convertView == null
                || (convertView != null && (convertView.getTag() == null || !convertView.getTag().toString()
                        .equals("fans"))))
        {
            itemView = new FansItemView(this.context);
            itemView.setTag("fans");
        }
        else
        {
            itemView = (FansItemView) convertView;
        }

        // Kept under a key so it does not replace the "fans" tag used for reuse.
        itemView.setTag(R.id.tag_first, position);//store current position
        itemView.setItem(items.get(position));
        itemView.setOnClickListener(buttonClickListener);
        // Rebound on every call because recycled views move to new positions.
        itemView.findViewById(R.id.fans_add_btn).setTag(position);
        itemView.findViewById(R.id.fans_add_btn).setOnClickListener(buttonClickListener);

        return itemView;
    }

}
