/*
 * Requests PersonFragment's next page near the list end, keeping a separate furthest-position mark
 * for the special tab and for the other tab while sharing one loader whose isCompleted stops all
 * requests.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

final class PersonScrollListener implements AbsListView.OnScrollListener {
    final PersonFragment fragment;

    PersonScrollListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // loads the next page once the end of the list comes into view
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The tab picks the list whose size is the offset and the mark: albums with loadPage, or
        // collections with the loader's onScroll.
        if (GridAdapter.TAB_SPECIAL.equals(this.fragment.adapter.getTabType())) {

            // Loads when the last visible row is within 2 of the end. For example, 20 rows with
            // first 12 and 6 visible gives 18 ≥ 18, which triggers. The count includes header and
            // footer rows, and more than 4 visible rows are required. The current item count is
            // passed as the offset.
            int curpos = firstVisibleItem + visibleItemCount;

            if (visibleItemCount > 4) {
                if (curpos >= (totalItemCount - 2) && !this.fragment.loader.isCompleted()) {
                    // A request fires only past the furthest position that fired before, so
                    // repeated onScroll calls at one spot send one request; after firing at 18,
                    // the next needs 19 or more.
                    if (curpos > this.fragment.albumScrollPos) {
                        this.fragment.loader.loadPage(this.fragment.albums.size());
                        this.fragment.albumScrollPos = curpos;
                    }
                }
            }
        } else {
            int curpos = firstVisibleItem + visibleItemCount;
            if (visibleItemCount > 4) {
                if (curpos >= (totalItemCount - 2) && !this.fragment.loader.isCompleted()) {
                    // Same mark rule as the albums branch, using collectionScrollPos.
                    if (curpos > this.fragment.collectionScrollPos) {
                        this.fragment.loader.onScroll(this.fragment.collections.size());
                        this.fragment.collectionScrollPos = curpos;
                    }
                }
            }
        }
    }
}
