/*
 * Removes one product from one collection through wuse/deleteproduct, sending both ids in a JSON
 * body and reading the reply as JSONDeleteProduct.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONDeleteProduct;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteProductRequest extends
		ApiRequest<JSONDeleteProduct> {

	public DeleteProductRequest(Context context,String collection_id,String product_id,
			ResponseListener<JSONDeleteProduct> listener) {
		super(context,"wuse/deleteproduct",true,listener);
		try {
			
			JSONObject body = new JSONObject();
			// Both keys are put unconditionally; a null id is dropped from the body by org.json
			// instead of being sent.
			body.put("product_id", product_id);
			body.put("collection_id",collection_id);
			setJsonBody(body);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONDeleteProduct.class;
	}
}
