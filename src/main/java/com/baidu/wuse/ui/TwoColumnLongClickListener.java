/*
 * Passes long clicks on two-column items to the adapter's long-click callback only when the feed
 * belongs to the signed-in user and a callback is set.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * 长按
 */
final class TwoColumnLongClickListener implements View.OnLongClickListener
{
    final TwoColumnAdapter adapter;

    TwoColumnLongClickListener(TwoColumnAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("boxing")
    public final boolean onLongClick(View view)
    {

        if (adapter.isCurrentUser && adapter.longClickCallback != null)
        {
            adapter.longClickCallback.onItemLongClick(view, (Integer) view.getTag());
            // Consumed, so the release does not also click the item.
            return true;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
