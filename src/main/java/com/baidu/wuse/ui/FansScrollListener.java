/*
 * Asks the loader for the next page of fans, offset by the number already loaded, as scrolling
 * nears the end of the list.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class FansScrollListener implements AbsListView.OnScrollListener
{
    final FansListFragment fragment;

    FansScrollListener(FansListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

        int lastItem = firstVisibleItem + visibleItemCount;

        // Load the next page when the list nears its end
        if (visibleItemCount > 2 && lastItem >= (totalItemCount - 2)
                && lastItem > fragment.lastScrollPosition)
        {
            fragment.fansLoader.loadFans(fragment.fans.size());
            fragment.lastScrollPosition = lastItem;
        }
    }
}
