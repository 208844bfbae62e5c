package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

/**
 * Reports the outcome of a follow call as a bare message code with no payload. Nothing is posted
 * if the owner has no handler.
 */
final class FollowAddCallback implements ResponseListener {

    final ProductFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse protocolresponse, Object obj) {
        if (protocolresponse.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19007));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 19008));
        }
    }

    FollowAddCallback(ProductFollowRequest productfollowrequest) {
        owner = productfollowrequest;
    }
}
