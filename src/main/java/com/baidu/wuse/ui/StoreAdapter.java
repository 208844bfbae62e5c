/*
 * List adapter whose rows each hold up to three stores. Creating it asks StoreRepository to load
 * stores, and StoreDataListener groups them into StoreRow items and notifies this adapter. getView
 * reuses a StoreRowHolder kept as the convert view's tag or builds a new horizontal row, then
 * binds the StoreRow at that position.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.content.StoreRepository;
import com.baidu.wuse.util.CommonUtils;

public final class StoreAdapter extends BaseListAdapter<StoreRow> {

    private StoreListFragment owner;

    public StoreAdapter(Context context, StoreListFragment fragment) {
        super(context);
        this.owner = fragment;
        StoreRepository.getInstance().loadStores(new StoreDataListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreRowHolder holder = null;
        // The tag check skips recycled views that carry no holder or a holder of another type.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof StoreRowHolder) {
            holder = (StoreRowHolder) convertView.getTag();
        } else {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                   AbsListView.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundResource(R.drawable.transparent);
            final int screenWidth = CommonUtils.getScreenWidth(context);
            // Three square items share the screen width less 2 px; on a 720 px wide screen each is
            // (720 - 2) / 3 = 239 px.
            final int itemSize = (screenWidth - 2) / 3;
            holder = new StoreRowHolder(layout, itemSize, owner);
        }
        holder.bind(items.get(position));
        return holder.layout;
    }
}
