package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * Unfollow counterpart of FollowAddCallback, with its own success and failure codes and the same
 * follow-type payload. A missing handler drops the result.
 */
final class FollowRemoveCallback implements ResponseListener {

    final ProductFollowRequest owner;
    final FollowType type;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        if (response.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19011, type));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19012, type));
        }
    }

    FollowRemoveCallback(ProductFollowRequest request, FollowType type) {
        owner = request;
        this.type = type;
    }
}
