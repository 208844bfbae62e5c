/*
 * Applies a loadMoreFeed response to FeedLoader when its serial still matches requestSerial. Each
 * JSON product is mapped to a FeedProduct carrying its image, portrait, user, product id, user
 * type and time.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.FeedProduct;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONFeed;

import java.util.Iterator;

/**
 * Handles loadMoreFeed responses by replacing products, and so feedCache's list, with the new page.
 * It posts 3 on success and 4, without the response, on failure.
 */
final class FeedMoreCallback implements ResponseListener {
    final FeedLoader owner;
    final int serial;

    FeedMoreCallback(FeedLoader owner, int serial) {
        this.owner = owner;
        this.serial = serial;
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONFeed jsonFeed = (JSONFeed) responseData;
        // A stale response, sent before a later request raised requestSerial, is dropped and no
        // message is posted.
        if (this.serial == this.owner.requestSerial) {
            // Cleared before the success check, so a failed page also leaves products empty.
            this.owner.products.clear();
            if (response.isSuccess()) {
                // An empty or missing product list still counts as success: products stays empty
                // and what 3 is posted.
                if ((jsonFeed != null) && (jsonFeed.products != null) && (jsonFeed.products.size() > 0)) {
                    if ((jsonFeed.products != null) && (jsonFeed.products.size() > 0)) {
                        Iterator productIterator = jsonFeed.products.iterator();
                        while (productIterator.hasNext()) {
                            JSONFeed._products jsonProduct = (JSONFeed._products) productIterator.next();
                            FeedProduct product = new FeedProduct();
                            product.imageUrl = (jsonProduct.Image_url);
                            product.portraitUrl = (jsonProduct.Portrait_url);
                            product.userId = (jsonProduct.User_id);
                            product.productId = (jsonProduct.Product_id);
                            product.userType = (jsonProduct.User_type);
                            product.time = (jsonProduct.time);
                            // The lock is the products list itself, which is shared with
                            // feedCache.
                            synchronized (this.owner.products) {
                                this.owner.products.add(product);
                            }
                        }
                    }
                }
                // loadMoreFeed stays closed after this until commitProducts is called.
                this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 3));
            } else {
                this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 4));
            }
        }
    }
}
