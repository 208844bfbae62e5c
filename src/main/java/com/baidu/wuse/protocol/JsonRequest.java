/*
 * Parses the text given to onSuccess into a JSONObject and passes it on to the subclass's
 * parseJson.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest extends StringResponseRequest {

    public JsonRequest(Context context, String url , boolean isPost) {
        super(context, url, isPost);
    }

    @Override
    public final void onSuccess(final String result) {
        JSONObject jobj = null;
        if (result != null) {
        	try {
				jobj = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

        // This runs even when result is null or not valid JSON, passing null, so every parseJson
        // must accept a null argument.
        parseJson(jobj);
    }

    public abstract void parseJson(JSONObject response);
}
