/*
 * Adds a product to a collection by sending a JSON body to wuse/collection/product, and reads the
 * reply as JSONCollectProduct.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCollectProduct;
import com.baidu.wuse.util.StringUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectProductRequest extends ApiRequest<JSONCollectProduct> {

	public CollectProductRequest(Context context,String user_id,String collection_id, String product_id,
			ResponseListener<JSONCollectProduct> listener) {
		super(context,"wuse/collection/product",true,listener);
		try {
			
			JSONObject body = new JSONObject();
			// user_id and collection_id are left out when blank (null, empty or whitespace);
			// product_id is put unconditionally, and org.json drops the key if it is null.
			if(!StringUtils.isBlank(user_id))
				body.put("user_id", user_id);
			if(!StringUtils.isBlank(collection_id))
				body.put("collection_id", collection_id);
			body.put("product_id", product_id);
			setJsonBody(body);

		} catch (JSONException e) {
			// On a JSONException the body is never set, but the request is still constructed.
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONCollectProduct.class;
	}
}
