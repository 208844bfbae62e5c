/*
 * Requests wuse/browse for one category's products, starting at the given offset with a fixed num
 * of 36, and names JSONBrowseProductList as the type the reply is read into.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONBrowseProductList;

import java.lang.reflect.Type;

public final class BrowseProductRequest extends ApiRequest<JSONBrowseProductList> {

	public BrowseProductRequest(Context context, String category_id, int start,
			ResponseListener<JSONBrowseProductList> listener) {
		super(context, "wuse/browse", false, listener);
		addParam("category_id", category_id);
		addIntParam("start", start);
		addIntParam("num", 36);
	}

	@Override
	public final Type getResponseType() {
		return JSONBrowseProductList.class;
	}
}
