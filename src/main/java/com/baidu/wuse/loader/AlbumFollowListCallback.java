package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.CollItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

/**
 * First page of followed albums, as CollItem entries. A null reply on success posts an empty list.
 */
final class AlbumFollowListCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse protocolresponse, Object param) {
        JSONUserFollows props = (JSONUserFollows) param;
        if (protocolresponse.isSuccess()) {
            ArrayList<CollItem> arraylist = new ArrayList<>();

            UserFollowRequest.fillCollectionFollows(arraylist, props);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21003, arraylist));
        } else if (protocolresponse.errorCode == -1) {
            // -1 posts its own code with no payload. Other failures carry the ProtocolResponse
            // under the error code shared with the user and shop lists.
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21014));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, protocolresponse));
        }
    }

    AlbumFollowListCallback(UserFollowRequest userfollowrequest) {
        owner = userfollowrequest;
    }
}
