/*
 * Handles the reply for a CollectionRequest owner. On success it writes the returned collection id
 * into the owner and posts 29002. On failure it posts 29004. Each message is sent only when the
 * owner has a handler.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCreateCollection;

/**
 * Stores the returned collection id before posting success. Unlike create and update, failures
 * post no payload, so error details are not passed on.
 */
final class CollectionDeleteCallback implements ResponseListener {

    final CollectionRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        // On success the body must be non-null, because Collection_id is read from it without a
        // check.
        JSONCreateCollection jsonCollection = (JSONCreateCollection) responseData;
        if (response.isSuccess()) {
            owner.collectionId = jsonCollection.Collection_id;
            if (owner.hasHandler()) {
                owner.handler.sendMessage(Message.obtain(owner.handler, 29002));
            }
        } else {
            if (owner.hasHandler()) {
                owner.handler.sendMessage(Message.obtain(owner.handler, 29004));
            }
        }
    }

    CollectionDeleteCallback(CollectionRequest request) {
        owner = request;
    }
}
