/*
 * Handles later pages of followed shops and posts the converted UserFollowItem list under a code
 * distinct from the first page's. It has no separate -1 branch: every failure posts the shared
 * failure code with the reply data as payload.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.UserFollowItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

final class ShopFollowMoreCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONUserFollows jsonFollows = (JSONUserFollows) responseData;
        if (response.isSuccess()) {
            ArrayList<UserFollowItem> list = new ArrayList<>();

            // A null reply leaves the list empty, and it is still posted.
            UserFollowRequest.fillShopFollows(list, jsonFollows);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21010, list));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, jsonFollows));
        }
    }

    ShopFollowMoreCallback(UserFollowRequest request) {
        owner = request;
    }
}
