/*
 * Mirror of StoreFollowCallback for StoreFollowRequest.unfollowStore, with its own success and
 * failure codes and no payload; nothing is posted when the owner lacks a handler.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class StoreUnfollowCallback implements ResponseListener {

    final StoreFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        if (response.isSuccess()) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 17005));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 17006));
        }
    }

    StoreUnfollowCallback(StoreFollowRequest request) {
        owner = request;
    }
}
