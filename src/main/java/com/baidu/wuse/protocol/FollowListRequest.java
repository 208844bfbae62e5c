/*
 * Builds the follow-list query against wuse/follow for one page. getResponseType returns
 * JSONUserFollows.class as the reply type.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserFollows;

import java.lang.reflect.Type;

public final class FollowListRequest extends ApiRequest<JSONUserFollows> {

    public FollowListRequest(Context context, String owner_id,String follower_id,
            int start_index, FollowType followType,
            ResponseListener<JSONUserFollows> listener) {
        super(context, "wuse/follow", false, listener);

        addParam("follower_id", follower_id);
        // follow_user sends 1, follow_shop sends 2, and anything else, follow_album included,
        // sends 3.
        addParam("follow_type", (followType == FollowType.follow_user ? "1" : (followType == FollowType.follow_shop ? "2" : "3")));
        addIntParam("start", start_index);
        // The page size is fixed at 12. start_index goes through unchanged, so callers advance it
        // themselves.
        addIntParam("num", 12);
        addParam("owner_id", owner_id);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONUserFollows.class;
    }
}
