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

    String action;
    Boolean failed;
    FollowType listener2;

    public AddFlowRequest(Context ctx, String userKey, String storeKey, FollowType type, Boolean on, ResponseListener<JSONAddFlow> listener) {
        super(ctx, userKey, storeKey, type, on, listener);
        this.handler = WuSeApplication.getInstance2().getHandler();
        this.action = storeKey;
        this.failed = on;
        this.listener2 = type;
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
