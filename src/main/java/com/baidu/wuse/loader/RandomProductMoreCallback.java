/*
 * Applies a loadPage reply for RandomProductLoader. A reply whose code no longer matches
 * requestSeq is dropped. Otherwise products is refilled through addProducts and 3 or 4 is posted.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductList;

/**
 * Delivers one product-list response to its loader. It is tagged with the sequence number that was
 * current when the request was sent.
 */
final class RandomProductMoreCallback implements ResponseListener {

    final int requestCode;

    final RandomProductLoader owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        // The cast runs before the staleness check, so a body of another type throws even for an
        // outdated reply.
        JSONProductList jsonList = (JSONProductList) responseData;
        // Responses to outdated requests are ignored
        if (requestCode != owner.requestSeq) {
            return;
        }
        // The list is cleared even on failure, so a failed load leaves it empty rather than stale.
        owner.products.clear();
        if (response.isSuccess()) {
            // An empty success still clears products and posts 3. RelatedProductsCallback, by
            // contrast, posts nothing in that case.
            if (jsonList != null && jsonList.products != null && jsonList.products.size() > 0)
                RandomProductLoader.addProducts(owner, jsonList);
            owner.handler.sendMessage(Message.obtain(owner.handler, 3));
        } else {
            owner.handler.sendMessage(Message.obtain(owner.handler, 4));
        }
    }

    RandomProductMoreCallback(RandomProductLoader loader, int requestCode) {
        owner = loader;
        this.requestCode = requestCode;
    }
}
