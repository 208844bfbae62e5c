/*
 * Posts feedback to wuse/feedback as a JSON body holding device, message, app name and version and
 * contact, with os fixed to "android".
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONFeedback;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackRequest extends ApiRequest<JSONFeedback> {

	public FeedbackRequest(Context context, String user_id, String dev,
			String content, String appname,String appversion, String contact,
			ResponseListener<JSONFeedback> listener) {
		super(context, "wuse/feedback", true, listener);
		try {
			JSONObject body = new JSONObject();
			// The user_id argument is sent under the key owner_id.
			body.put("owner_id", user_id);
			body.put("os", "android");
			body.put("dev", dev);
			body.put("content", content);
			body.put("appname", appname);
			body.put("appversion", appversion);
			body.put("contact", contact);
			// org.json removes a key when it is put with null, so email never appears in the body.
			body.put("email", null);
			setJsonBody(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONFeedback.class;
	}
}
