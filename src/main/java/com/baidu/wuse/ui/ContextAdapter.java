/*
 * Shared base for the list adapters here; subclasses still supply getCount and getView and attach
 * itemClickListener to their item views.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of the adapters whose item views report taps, through itemClickListener, to the
 * ItemSelectListener set with setItemSelectListener. Item views carry their position as the tag.
 */
public abstract class ContextAdapter extends BaseAdapter {
    protected Context context;

    ItemSelectListener itemSelectListener;

    protected final View.OnClickListener itemClickListener = new ItemClickListener(this);

    public ContextAdapter(Context context) {
        this.context = context;
    }

    public final void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so getItem gives no access to the data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it change.
        return position;
    }
}
