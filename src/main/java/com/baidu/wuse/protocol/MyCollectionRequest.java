/*
 * Requests one page of 12 collection entries from wuse/mycollect, sending both owner_id and
 * user_id. ApiRequest decodes the reply into JSONMyCollection.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMyCollection;

import java.lang.reflect.Type;

public final class MyCollectionRequest extends ApiRequest<JSONMyCollection> {

    public MyCollectionRequest(Context context, String owner_id, String user_id,
            int start_index, ResponseListener<JSONMyCollection> listener) {
        super(context, "wuse/mycollect", false, listener);

        addParam("owner_id", owner_id);
        addIntParam("start", start_index);
        addIntParam("num", 12);
        addParam("user_id", user_id);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONMyCollection.class;
    }
}
