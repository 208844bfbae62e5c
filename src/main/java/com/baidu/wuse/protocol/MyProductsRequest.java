/*
 * Requests a user's products from wuse/myproducts in pages of 12 starting at start_index, with
 * ApiRequest decoding the reply through Gson into a JSONProductList.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.lang.reflect.Type;

public final class MyProductsRequest extends ApiRequest<JSONProductList> {

    public MyProductsRequest(Context context, String user_id,
            int start_index, ResponseListener<JSONProductList> listener) {
        super(context, "wuse/myproducts", false, listener);

        addParam("user_id", user_id);
        addIntParam("start", start_index);
        addIntParam("num", 12);
    }
    
    @Override
    public final Type getResponseType() {
        // GuessRequest and ProductListRequest decode into this same class.
        return JSONProductList.class;
    }
}
