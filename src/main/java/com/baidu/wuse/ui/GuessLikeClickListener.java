package com.baidu.wuse.ui;

import android.view.View;

import com.baidu.mobstat.StatService;

final class GuessLikeClickListener implements ItemSelectListener {
    final GoodDetailFragment fragment;

    GuessLikeClickListener(GoodDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    /**
     * pPosition indexes detail.products. The chosen product's id is passed on to open its detail
     * page.
     */
    @Override
    public final void onItemSelected(View pView, int pPosition) {
        StatService.onEvent(fragment.getActivity(), "gooddetail_youlike_goods_click", "商品详情猜你喜欢商品点击事件", 1);
        BaseFragmentActivity activity = (BaseFragmentActivity) fragment.getActivity();
        activity.startGoodDetailActivity(fragment.detail.products.get(pPosition).productId);
    }
}
