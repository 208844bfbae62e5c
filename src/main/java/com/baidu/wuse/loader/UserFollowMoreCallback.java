/*
 * Handles later pages of followed users, converting them as the first-page callback does but
 * posting under its own success code. There is no -1 branch here, so every failure posts the
 * shared failure code with the ProtocolResponse.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.UserInfo;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

final class UserFollowMoreCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        // The cast happens before the success check, so it applies to failure replies as well.
        JSONUserFollows jsonFollows = (JSONUserFollows) responseData;
        if (response.isSuccess()) {
            ArrayList<UserInfo> list = new ArrayList<>();

            UserFollowRequest.fillUserFollows(list, jsonFollows);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21009, list));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, response));
        }
    }

    UserFollowMoreCallback(UserFollowRequest request) {
        owner = request;
    }
}
