/*
 * Turns the reply to the first-page album-follow request that UserFollowRequest.loadAlbumFollows
 * starts into a message on the owner's handler. On success the follows are converted into a new
 * list of CollItem and posted with it. An error code of -1 posts its own code with no payload, and
 * any other failure posts the ProtocolResponse. Nothing is posted when the owner has no handler.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

final class AlbumFollowListCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
        JSONUserFollows jsonFollows = (JSONUserFollows) responseData;
        if (response.isSuccess()) {
            ArrayList<CollItem> list = new ArrayList<>();

            // A null reply adds nothing to the list, so a success without data still posts an
            // empty list.
            UserFollowRequest.fillCollectionFollows(list, jsonFollows);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21003, list));
        } else if (response.errorCode == -1) {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21014));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, response));
        }
    }

    AlbumFollowListCallback(UserFollowRequest request) {
        owner = request;
    }
}
