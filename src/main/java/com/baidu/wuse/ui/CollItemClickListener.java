/*
 * Opens the product detail page for a clicked collection item. It uses the position as an index
 * into the fragment's collData.items and starts the page through the host BaseFragmentActivity.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class CollItemClickListener implements ItemClickCallback {
    final CollDetailFragment fragment;

    CollItemClickListener(CollDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        if(view != null) {
            // 进入商品详情页
            BaseFragmentActivity activity = (BaseFragmentActivity) fragment.getActivity();
            activity.startGoodDetailActivity(fragment.collData.items.get(position).productId);
        }
    }
}
