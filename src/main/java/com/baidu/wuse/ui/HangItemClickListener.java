/*
 * Opens the product detail screen for a tapped grid item. It looks up the position in the
 * fragment's items list, which is the same list the adapter shows, and passes that product's
 * productId to the hosting BaseFragmentActivity.
 */
package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.wuse.model.ProductBase;

/**
 * item click listener
 */
final class HangItemClickListener implements ItemSelectListener {
    /**
     * this Fragment
     */
    final HangFragment fragment;

    /**
     * 构造方法
     * @param fragment {@link com.baidu.wuse.ui.HangFragment}
     */
    HangItemClickListener(HangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onItemSelected(View view, int position) {
        ProductBase productBase = fragment.items.get(position);
        BaseFragmentActivity activity =(BaseFragmentActivity) fragment.getActivity();
        activity.startGoodDetailActivity(productBase.productId);
    }
}
