/*
 * Handles the first-page reply for followed users. Success converts the data into UserInfo entries
 * through UserFollowRequest.fillUserFollows and posts that list, error code -1 posts a separate
 * code with no payload, and any other failure posts the shared failure code with the
 * ProtocolResponse.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.UserInfo;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

final class UserFollowListCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONUserFollows jsonFollows = (JSONUserFollows) responseData;
        if (response.isSuccess()) {
            ArrayList<UserInfo> list = new ArrayList<>();

            // With null reply data the list stays empty but is still posted.
            UserFollowRequest.fillUserFollows(list, jsonFollows);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21001, list));
        } else if (response.errorCode == -1) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21012));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, response));
        }
    }

    UserFollowListCallback(UserFollowRequest request) {
        owner = request;
    }
}
