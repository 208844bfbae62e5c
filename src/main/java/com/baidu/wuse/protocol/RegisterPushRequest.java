/*
 * Registers a push token by posting user_id, token and a fixed token_type of "0" to
 * wuse/push/register.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.data.JSONRegisterPush;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterPushRequest extends ApiRequest<JSONRegisterPush> {

	public RegisterPushRequest(Context context, String userid, String token) {
		// The constructor takes no listener and passes null, so the caller is handed no reply
		// object.
		super(context, "wuse/push/register", true, null);
		try {
			JSONObject body = new JSONObject();
			body.put("user_id", userid);
			body.put("token", token);
			body.put("token_type", "0");

			setJsonBody(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONRegisterPush.class;
	}
}
