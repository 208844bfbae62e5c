/*
 * Sends a follow or unfollow request and updates listeners ahead of the reply. The constructor
 * tells every state listener the requested state at once. onResponse passes the reply to the
 * caller's listener and, on failure, posts an AddFlowNotifyTask that announces the opposite state.
 */
package com.baidu.wuse.content;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.protocol.FollowRequest;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONAddFlow;

public final class AddFlowRequest extends FollowRequest {

    private Handler handler;

    String followeeId;
    Boolean isFollow;
    FollowType type;

    public AddFlowRequest(Context ctx, String followerId, String followeeId, FollowType type, Boolean isFollow, ResponseListener<JSONAddFlow> listener) {
        super(ctx, followerId, followeeId, type, isFollow, listener);
        this.handler = WuSeApplication.getInstance().getHandler();
        this.followeeId = followeeId;
        this.isFollow = isFollow;
        this.type = type;
        // listeners see the new state right away; it is reverted if the request fails
        for (StateListener stateListener : ChangeNotifier.getInstance().listeners) {
            stateListener.onStateChanged(followeeId, isFollow, type);
        }
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object entity) {
        JSONAddFlow content = (JSONAddFlow) entity;
        // The caller's listener hears every reply, success or not, before any undo is posted.
        if (listener != null) {
            listener.onResponse(response, content);
        }
        if (response.isSuccess()) {
            return;
        }
        // Posting runs the undo on the application handler's thread.
        handler.post(new AddFlowNotifyTask(this));
    }
}
