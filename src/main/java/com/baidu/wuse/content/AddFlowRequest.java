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

    public AddFlowRequest(Context ctx, String userKey, String storeKey, FollowType type, Boolean on, ResponseListener<JSONAddFlow> listener) {
        super(ctx, userKey, storeKey, type, on, listener);
        this.handler = WuSeApplication.getInstance().getHandler();
        this.followeeId = storeKey;
        this.isFollow = on;
        this.type = type;
        // listeners see the new state right away; it is reverted if the request fails
        for (StateListener listener2 : ChangeNotifier.getInstance().listeners) {
            listener2.onStateChanged(storeKey, on, type);
        }
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object entity) {
        JSONAddFlow content = (JSONAddFlow) entity;
        if (listener != null) {
            listener.onResponse(response, content);
        }
        if (response.isSuccess()) {
            return;
        }
        handler.post(new AddFlowNotifyTask(this));
    }
}
