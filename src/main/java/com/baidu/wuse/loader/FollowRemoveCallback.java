package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * Unfollow counterpart of FollowAddCallback, with its own success and failure codes. No payload is
 * attached, and a missing handler drops the result.
 */
final class FollowRemoveCallback implements ResponseListener {

    final ProductFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse protocolresponse, Object obj) {
        if (protocolresponse.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19011));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19012));
        }
    }

    FollowRemoveCallback(ProductFollowRequest productfollowrequest) {
        owner = productfollowrequest;
    }
}
