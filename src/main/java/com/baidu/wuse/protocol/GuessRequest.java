/*
 * Asks wuse/guess for products related to one product, 36 at a time from start_index, with
 * ApiRequest decoding the reply into a JSONProductList.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.lang.reflect.Type;

public final class GuessRequest extends ApiRequest<JSONProductList> {

    public GuessRequest(Context context, String product_id, 
            int start_index, ResponseListener<JSONProductList> listener) {
        super(context, "wuse/guess", false, listener);

        addParam("product_id", product_id);
        addIntParam("start", start_index);
        addIntParam("num", 36);
    }
    
    @Override
    public final Type getResponseType() {
        // Gson in ApiRequest.parseJson builds the payload from this class.
        return JSONProductList.class;
    }
}
