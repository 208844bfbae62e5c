package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * Reports the outcome of a follow call as a message code carrying the follow type, so a person
 * follow can be told from an album follow. Nothing is posted if the owner has no handler.
 */
final class FollowAddCallback implements ResponseListener {

    final ProductFollowRequest owner;
    final FollowType type;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        if (response.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19007, type));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19008, type));
        }
    }

    FollowAddCallback(ProductFollowRequest request, FollowType type) {
        owner = request;
        this.type = type;
    }
}
