/*
 * Requests the follow tab's next page when the last visible position equals the item count or is
 * four less. It asks for older products by the last product's time, or for more users by how many
 * are shown.
 */
package com.baidu.wuse.ui;

import android.widget.AbsListView;

import com.baidu.wuse.model.FeedProduct;
import com.baidu.wuse.model.ProductBase;

import java.util.List;

final class FollowScrollListener implements AbsListView.OnScrollListener {

    final FollowFragment owner;

    FollowScrollListener(FollowFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        int lastIndex = firstVisibleItem + visibleItemCount;
        // With 20 items, last positions 16 and 20 trigger a request, and an empty list never does.
        if(totalItemCount > 0 && (lastIndex == totalItemCount - 4 ||
                lastIndex == totalItemCount)) {
            if(owner.isDefaultTab) {
                List<ProductBase> products = owner.followData.products;
                int size = products.size();
                if(size > 0) {
                    // Assumes the last product is a FeedProduct; any other type throws here.
                    FeedProduct product = (FeedProduct) products.get(size - 1);
                    owner.presenter.loadMoreFeed(product.time);
                }
            } else if(owner.followList != null) {
                // Users are paged by offset, which is the number of users already shown.
                owner.presenter.loadMore(owner.followList.size());
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
