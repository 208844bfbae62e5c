/*
 * Follows or unfollows by posting follower and followee ids with a type code; isFollow picks
 * wuse/follow or wuse/cancelfollow, and a null isFollow throws NullPointerException on unboxing.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONAddFlow;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends ApiRequest<JSONAddFlow> {

	public FollowRequest(Context context, String follower_id,
			String followee_id,FollowType follow_type,
			Boolean isFollow,
			ResponseListener<JSONAddFlow> listener) {
		super(context, isFollow ? "wuse/follow" : "wuse/cancelfollow", true, listener);
		try {
			JSONObject body = new JSONObject();
			body.put("followee_id", followee_id);
			body.put("follower_id", follower_id);
			// follow_user maps to "1" and follow_shop to "2"; every other value, null included,
			// maps to "3".
			body.put("follow_type", follow_type == FollowType.follow_user ? "1" :(follow_type == FollowType.follow_shop ? "2" : "3"));
			setJsonBody(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONAddFlow.class;
	}
}
