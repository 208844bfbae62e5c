package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.UserFollowItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.util.ArrayList;

/**
 * Later pages of followed shops. Every failure posts the shared error code with the decoded reply
 * attached, and a null reply on success posts an empty list.
 */
final class ShopFollowMoreCallback implements ResponseListener {

    final UserFollowRequest owner;

    @Override
    public final void onResponse(ProtocolResponse protocolresponse, Object param) {
        JSONUserFollows props = (JSONUserFollows) param;
        if (protocolresponse.isSuccess()) {
            ArrayList<UserFollowItem> arraylist = new ArrayList<>();

            UserFollowRequest.fillShopFollows(arraylist, props);
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21010, arraylist));
        } else {
            if (owner.hasHandler())
                owner.handler.sendMessage(Message.obtain(owner.handler, 21005, props));
        }
    }

    ShopFollowMoreCallback(UserFollowRequest userfollowrequest) {
        owner = userfollowrequest;
    }
}
