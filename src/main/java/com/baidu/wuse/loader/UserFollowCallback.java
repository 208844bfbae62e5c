/*
 * Reports the outcome of UserFollowRequest.follow as a bare success or failure code. Unlike
 * FollowAddCallback it carries no follow type, so the message does not say which kind of follow it
 * was.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class UserFollowCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        if (response.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21004));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21006));
        }
    }

    UserFollowCallback(UserFollowRequest request) {
        owner = request;
    }
}
