/*
 * Creates a collection by posting the owner id, description and title as a JSON body to
 * wuse/collection; the delete and update requests reuse its reply type.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCreateCollection;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateCollectionRequest extends
		ApiRequest<JSONCreateCollection> {

	public CreateCollectionRequest(Context context,String userId, String desc,
			String title,ResponseListener<JSONCreateCollection> listener) {
		super(context,"wuse/collection",true,listener);
		try {
			
			JSONObject body = new JSONObject();
			// All three keys are put unconditionally; org.json drops any key whose value is null,
			// so a null argument is missing from the body.
			body.put("user_id", userId);
			body.put("desc", desc);
			body.put("title", title);

			setJsonBody(body);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONCreateCollection.class;
	}
}
