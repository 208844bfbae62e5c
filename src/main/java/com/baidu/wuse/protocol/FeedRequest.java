/*
 * Requests 36-item feed pages from wuse/feed for owner_id, either the first page by offset or a
 * page relative to a time value.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONFeed;

import java.lang.reflect.Type;

public final class FeedRequest extends ApiRequest<JSONFeed> {

	public FeedRequest(Context context, String owner_id, ResponseListener<JSONFeed> listener) {
		super(context, "wuse/feed", false, listener);
		addParam("owner_id", owner_id);
		addIntParam("start", 0);
		addIntParam("num", 36);
	}
	
	/**
	 * Sends no start; sort is "1" when up is true and "2" otherwise, and a null up throws
	 * NullPointerException when it is unboxed.
	 */
	public FeedRequest(Context context, String owner_id, String createTime, Boolean up, ResponseListener<JSONFeed> listener) {
		super(context, "wuse/feed", false, listener);
		addParam("owner_id", owner_id);
		addIntParam("num", 36);
		addParam("time", createTime);
		addParam("sort", up ? "1" : "2");
	}

	@Override
	public final Type getResponseType() {
		return JSONFeed.class;
	}
}
