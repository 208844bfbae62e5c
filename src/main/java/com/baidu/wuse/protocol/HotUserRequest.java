/*
 * Requests a 36-item page from wuse/user/hotuser for owner_id, starting at start, and reads the
 * reply as JSONHotUser.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONHotUser;

import java.lang.reflect.Type;

public final class HotUserRequest extends ApiRequest<JSONHotUser> {

	public HotUserRequest(Context context, String owner_id, int start, ResponseListener<JSONHotUser> listener) {
		super(context, "wuse/user/hotuser", false, listener);
		// owner_id is sent as given, without the "-1" used by the search requests.
		addParam("owner_id", owner_id);
		addIntParam("start", start);
		addIntParam("num", 36);
	}

	@Override
	public final Type getResponseType() {
		return JSONHotUser.class;
	}
}
