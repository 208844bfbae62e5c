/*
 * Asks wuse/deletecollection to remove the collection named by collection_id, its body's only
 * field, and reuses JSONCreateCollection as the reply type.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCreateCollection;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteCollectionRequest extends
		ApiRequest<JSONCreateCollection> {

	public DeleteCollectionRequest(Context context, String collection_id,
			ResponseListener<JSONCreateCollection> listener) {
		super(context, "wuse/deletecollection", true, listener);
		try {

			JSONObject body = new JSONObject();
			body.put("collection_id", collection_id);
			setJsonBody(body);

		} catch (JSONException e) {
			// On a JSONException no body is set, yet the request object is still returned.
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONCreateCollection.class;
	}
}
