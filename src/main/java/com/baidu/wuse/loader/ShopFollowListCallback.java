/*
 * Handles the first-page reply for followed shops. Success converts the data into UserFollowItem
 * entries and posts that list, error code -1 posts its own code with no payload, and other
 * failures post the shared failure code. Unlike the user and album list callbacks, the failure
 * payload here is the cast reply data, not the ProtocolResponse.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.UserFollowItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

final class ShopFollowListCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONUserFollows jsonFollows = (JSONUserFollows) responseData;

        if (response.isSuccess()) {
            ArrayList<UserFollowItem> list = new ArrayList<>();

            UserFollowRequest.fillShopFollows(list, jsonFollows);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21002, list));
        } else if (response.errorCode == -1) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21013));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, jsonFollows));
        }
    }

    ShopFollowListCallback(UserFollowRequest request) {
        owner = request;
    }
}
