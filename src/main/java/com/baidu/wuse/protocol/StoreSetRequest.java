/*
 * Requests the store set from wuse/storeset with no parameters from the caller: always the first
 * 10 entries from start 0, decoded into JSONGetStore.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONGetStore;

import java.lang.reflect.Type;

public final class StoreSetRequest extends  ApiRequest<JSONGetStore> {

    public StoreSetRequest(Context context,
            ResponseListener<JSONGetStore> listener) {
        super(context, "wuse/storeset", false, listener);

        addIntParam("start", 0);
        addIntParam("num", 10);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONGetStore.class;
    }
}
