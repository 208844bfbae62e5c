/*
 * Requests the collectors of one product from wuse/product/collector in pages of 36, decoded into
 * JSONProductCollectors.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductCollectors;
import com.baidu.wuse.util.StringUtils;

import java.lang.reflect.Type;

public final class ProductCollectorsRequest extends ApiRequest<JSONProductCollectors> {

    public ProductCollectorsRequest(Context context, String owner_id,
    		String product_id,
            int start_index, ResponseListener<JSONProductCollectors> listener) {
        super(context, "wuse/product/collector", false, listener);

        // An owner_id that StringUtils.isEmpty reports empty is sent as -1, so the parameter is
        // always present.
        addParam("owner_id", StringUtils.isEmpty(owner_id) ? "-1" : owner_id);
        addParam("product_id", product_id);
        addIntParam("start", start_index);
        addIntParam("num", 36);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONProductCollectors.class;
    }
}
