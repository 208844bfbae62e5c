/*
 * Requests user information from wuse/user for owner_id and user_id, both passed as given, with
 * ApiRequest decoding the data member into JSONUserInfo.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUserInfo;

import java.lang.reflect.Type;

public final class UserInfoRequest extends ApiRequest<JSONUserInfo> {

    public UserInfoRequest(Context context, String owner_id, String user_id, 
            ResponseListener<JSONUserInfo> listener) {
        super(context, "wuse/user", false, listener);

        addParam("owner_id", owner_id);
        addParam("user_id", user_id);
    }
    
    @Override
    public final Type getResponseType() {
        return JSONUserInfo.class;
    }
}
