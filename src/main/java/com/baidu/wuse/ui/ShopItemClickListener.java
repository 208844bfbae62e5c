/*
 * Opens the detail page for the clicked product of OtherShopFragment, looking it up by index in
 * shopData.products; clicks with a null view are ignored.
 */
package com.baidu.wuse.ui;

import android.view.View;

final class ShopItemClickListener implements OnProductClickListener {
    final OtherShopFragment fragment;

    @Override
    public final void onItemClick(View view, int index) {
        if (view != null) {
            ((BaseFragmentActivity)fragment.getActivity()).startGoodDetailActivity(fragment.shopData.products.get(index).productId);
        }
    }

    ShopItemClickListener(OtherShopFragment fragment) {
        this.fragment = fragment;
    }
}
