/*
 * Publishes a product by posting prices, ids, links, text fields and currency type to
 * wuse/product, with an optional inline Base64 image, discount price and category id.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.vslib.util.Base64Encoder;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONReleaseProduct;
import com.baidu.wuse.util.StringUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReleaseProductRequest extends ApiRequest<JSONReleaseProduct> {

	public ReleaseProductRequest(Context context, String price, String discountPrice, String owner_id, String image_url, String from_url, String categoryId, String brand,
			String title, String collection_id, String desc, String store_id, byte[] image_data,String currencyType,String comment,
			ResponseListener<JSONReleaseProduct> listener) {
		super(context, "wuse/product", true, listener);
		try {
			JSONObject body = new JSONObject();
			// These keys are put unconditionally, so a null argument is dropped from the body by
			// org.json rather than sent as null.
			body.put("price", price);
			body.put("owner_id", owner_id);
			body.put("image_url", image_url);
			body.put("from_url", from_url);
			body.put("title", title);
			body.put("store_id", store_id);
			body.put("collection_id", collection_id);
			body.put("brand", brand);
			body.put("currency_type", currencyType);
			body.put("description", desc);
			body.put("comment", comment);
			// discount_price and category_id are included only when not blank, that is not null,
			// empty or whitespace.
			if(!StringUtils.isBlank(discountPrice))
				body.put("discount_price", discountPrice);
			// Image bytes are Base64-encoded into the body only when the array is non-null and
			// non-empty, so a zero-length array adds no image_data.
			if(image_data != null && image_data.length > 0){
				body.put("image_data", Base64Encoder.encode(image_data));
			}
			if(!StringUtils.isBlank(categoryId))
				body.put("category_id", categoryId);
			setJsonBody(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONReleaseProduct.class;
	}
}
