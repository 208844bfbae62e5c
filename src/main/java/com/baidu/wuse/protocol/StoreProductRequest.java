/*
 * Requests a store's products from wuse/storeproduct in pages of 24, sending shop_id under the
 * store_id key. The reply is decoded into JSONStoreProduct.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONStoreProduct;
import com.baidu.wuse.util.StringUtils;

import java.lang.reflect.Type;

public final class StoreProductRequest extends ApiRequest<JSONStoreProduct> {

    public StoreProductRequest(Context context, String owner_id, String shop_id, 
            int start_index, ResponseListener<JSONStoreProduct> listener) {
        super(context, "wuse/storeproduct", false, listener);

        addParam("store_id", shop_id);
        addIntParam("start", start_index);
        addIntParam("num", 24);
        // An empty owner_id is sent as -1, the same as in ProductCollectorsRequest.
        addParam("owner_id", StringUtils.isEmpty(owner_id) ? "-1" : owner_id);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONStoreProduct.class;
    }
}
