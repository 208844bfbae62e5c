package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCreateCollection;

/**
 * Same flow as the create callback: the id is stored before the success code is posted, and
 * failures carry the ProtocolResponse as payload.
 */
final class CollectionUpdateCallback implements ResponseListener {

    final CollectionRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONCreateCollection jsonCollection = (JSONCreateCollection) responseData;
        if (response.isSuccess()) {
            owner.collectionId = jsonCollection.Collection_id;
            if (owner.hasHandler()) {
                owner.handler.sendMessage(Message.obtain(owner.handler, 29005));
            }
        } else {
            if (owner.hasHandler()) {
                owner.handler.sendMessage(Message.obtain(owner.handler, 29006, response));
            }
        }
    }

    CollectionUpdateCallback(CollectionRequest request) {
        owner = request;
    }
}
