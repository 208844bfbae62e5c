/*
 * Reports the outcome of UserFollowRequest.unfollow as a bare success or failure code, distinct
 * from the follow codes; a missing handler drops the result.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class UserUnfollowCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        if (response.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21007));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21008));
        }
    }

    UserUnfollowCallback(UserFollowRequest request) {
        owner = request;
    }
}
