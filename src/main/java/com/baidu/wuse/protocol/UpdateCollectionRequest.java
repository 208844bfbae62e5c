/*
 * Edits a collection's description and title through wuse/updatecollection, sending only the
 * fields that are non-null, and reads the reply as JSONCreateCollection.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCreateCollection;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCollectionRequest extends
		ApiRequest<JSONCreateCollection> {

	public UpdateCollectionRequest(Context context,String collection_id, String desc,
			String title,ResponseListener<JSONCreateCollection> listener) {
		super(context,"wuse/updatecollection",true,listener);
		try {
			
			JSONObject body = new JSONObject();
			body.put("collection_id", collection_id);
			// A null desc or title leaves that key out, whereas an empty string is sent as it is.
			if(desc != null)
				body.put("desc", desc);
			if(title != null)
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
