/*
 * Forwards a click on a two-column item to the adapter's click callback with the item's flat-list
 * index from its tag; without a callback it does nothing.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class TwoColumnClickListener implements View.OnClickListener
{
    final TwoColumnAdapter adapter;

    TwoColumnClickListener(TwoColumnAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("boxing")
    public final void onClick(View view)
    {
        if (adapter.clickCallback != null)
        {
            adapter.clickCallback.onItemClick(view, (Integer) view.getTag());
        }
    }
}
