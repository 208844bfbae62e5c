/*
 * Requests a 12-item page from wuse/fans with user_id, owner_id and a start offset, and reads the
 * reply as JSONFans.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONFans;

import java.lang.reflect.Type;

public final class FansRequest extends ApiRequest<JSONFans> {

	public FansRequest(Context context, String owner_id, String user_id,int start,
			ResponseListener<JSONFans> listener) {
		super(context, "wuse/fans", false, listener);
		// Both ids are sent as given, without the "-1" substitution that the search requests apply
		// to a blank owner_id.
		addParam("user_id", user_id);
		addIntParam("start", start);
		addIntParam("num", 12);
		addParam("owner_id", owner_id);
	}

	@Override
	public final Type getResponseType() {
		return JSONFans.class;
	}
}
