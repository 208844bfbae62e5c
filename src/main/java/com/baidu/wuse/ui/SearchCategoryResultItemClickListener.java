/*
 * Opens the detail page of a tapped search result.
 */
package com.baidu.wuse.ui;

import android.view.View;

/**
 * The position indexes results directly. The host must be a BaseFragmentActivity or the cast
 * throws.
 */
final class SearchCategoryResultItemClickListener implements ItemSelectListener {

    /**
     * Read at tap time, so results appended by later pages are reachable by their positions.
     */
    final SearchCategoryResultFragment owner;

    SearchCategoryResultItemClickListener(SearchCategoryResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(View view, int position) {
        ((BaseFragmentActivity) owner.getActivity()).startGoodDetailActivity(owner.results.get(position).productId);
    }
}
