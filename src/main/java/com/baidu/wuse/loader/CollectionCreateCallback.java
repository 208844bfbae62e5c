/*
 * Handles the reply to CollectionRequest.createCollection. On success it stores the returned
 * collection id on the owner before posting a bare success code, so the id is already set when
 * that message is handled. A failure posts the ProtocolResponse instead. With no handler the id is
 * still stored, but no message goes out.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCreateCollection;

final class CollectionCreateCallback implements ResponseListener {

    final CollectionRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONCreateCollection jsonCollection = (JSONCreateCollection) responseData;
        if (response.isSuccess()) {
            owner.collectionId = jsonCollection.Collection_id;
            if (owner.hasHandler()) {
                owner.handler.sendMessage(Message.obtain(owner.handler, 29001));
            }
        } else {
            if (owner.hasHandler()) {
                owner.handler.sendMessage(Message.obtain(owner.handler, 29003, response));
            }
        }
    }

    CollectionCreateCallback(CollectionRequest request) {
        owner = request;
    }
}
