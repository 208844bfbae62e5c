/*
 * Requests a user's message alerts from wuse/message/alerts, either the first num items or items
 * relative to a time with a sort order, decoded into JSONMsgNotice.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMsgNotice;

import java.lang.reflect.Type;

public final class MessageAlertsRequest extends ApiRequest<JSONMsgNotice> {

    public MessageAlertsRequest(Context context, String user_id, 
            int num, ResponseListener<JSONMsgNotice> listener) {
        super(context, "wuse/message/alerts", false, listener);

        addParam("user_id", user_id);
        addIntParam("start", 0);
        addIntParam("num", num);
    }
    
    public MessageAlertsRequest(Context context, String user_id, String time,
            Boolean ascOrDesc, ResponseListener<JSONMsgNotice> listener) {
        super(context, "wuse/message/alerts", false, listener);

        addParam("user_id", user_id);
        addParam("time", time);
        // true sends sort 1 and false sends 2. A null ascOrDesc throws NullPointerException on
        // unboxing. This form sends no start or num.
        addParam("sort", ascOrDesc ? "1" : "2");
    }
    
    @Override
    public final Type getResponseType() {
        return JSONMsgNotice.class;
    }
}
