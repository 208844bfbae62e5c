/*
 * Shared click listener for grid cells that reads the product index from the cell's Integer tag
 * and passes it to the adapter's item listener, if one is set.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class ProductGridClickListener implements View.OnClickListener {
    final ProductGridAdapter adapter;

    ProductGridClickListener(final ProductGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, ((Integer) view.getTag()).intValue());
        }
    }
}
