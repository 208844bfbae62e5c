/*
 * Binds a list of strings to title rows for SearchFragment's history and suggestion modes, reusing
 * recycled row views.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.wuse.R;

import java.util.ArrayList;

/**
 * Shows a list of strings. setItems only swaps the backing list, so callers must call
 * notifyDataSetChanged afterwards, as toggleHistory and showSuggestions do.
 */
public final class SearchHistoryAdapter extends ContextAdapter {
    private ArrayList<String> items;

    public SearchHistoryAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
    }

    public final String getKeyword(int position) {
        // Reads whichever list setItems last set, so in suggestion mode this returns a suggestion.
        return this.items.get(position);
    }

    public final void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.search_history_list_item, null);
            titleView = (TextView) convertView.findViewById(R.id.title);
            // The title view is cached under the R.id.title key, which leaves the plain tag free
            // for the position.
            convertView.setTag(R.id.title, titleView);
        } else {
            titleView = (TextView) convertView.getTag(R.id.title);
        }

        // Reset on every bind because a recycled row still carries the position it had before.
        convertView.setTag(position);
        convertView.setOnClickListener(this.itemClickListener);
        titleView.setText(this.items.get(position));
        return convertView;
    }
}
