/*
 * Fetches one product's details from wuse/product, with product_id as the only parameter.
 * ApiRequest decodes the data member into a JSONProductDetail.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductDetail;

import java.lang.reflect.Type;

public final class ProductDetailRequest extends ApiRequest<JSONProductDetail> {

    public ProductDetailRequest(Context context, String product_id,
            ResponseListener<JSONProductDetail> listener) {
        super(context, "wuse/product", false, listener);

        addParam("product_id", product_id);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONProductDetail.class;
    }
}
