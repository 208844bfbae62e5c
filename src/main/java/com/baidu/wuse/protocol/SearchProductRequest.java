/*
 * Searches products by keyword through wuse/searchproduct, 36 per page from start, and reads the
 * reply as JSONSearchProduct.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchProduct;
import com.baidu.wuse.util.StringUtils;
import com.baidu.wuse.util.UrlUtils;

import java.lang.reflect.Type;

public final class SearchProductRequest extends ApiRequest<JSONSearchProduct> {

	public SearchProductRequest(Context context, String owner_id, String keyword, int start,
			ResponseListener<JSONSearchProduct> listener) {
		super(context, "wuse/searchproduct", false, listener);
		// The keyword is URL-encoded as UTF-8, a blank keyword becomes an empty string, and a
		// blank owner_id is sent as "-1".
		addParam("keyword", UrlUtils.urlEncode(keyword));
		addIntParam("start", start);
		addIntParam("num", 36);
		addParam("owner_id",StringUtils.isBlank(owner_id) ? "-1" : owner_id);
	}

	@Override
	public final Type getResponseType() {
		return JSONSearchProduct.class;
	}
}
