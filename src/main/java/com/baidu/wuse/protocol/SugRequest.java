/*
 * Requests suggestions for a URL-encoded keyword with num 36, from wuse/productsuggest for
 * products and from wuse/usersuggest for every other type.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.api.SugType;
import com.baidu.wuse.protocol.data.JSONSug;
import com.baidu.wuse.util.UrlUtils;

import java.lang.reflect.Type;

public final class SugRequest extends ApiRequest<JSONSug> {

	public SugRequest(Context context, String keyword, SugType type,
			ResponseListener<JSONSug> listener) {
		super(context,type == SugType.SugType_product?"wuse/productsuggest":"wuse/usersuggest",false, listener);
		addParam("keyword", UrlUtils.urlEncode(keyword));
		addIntParam("num", 36);
		// Only the user-suggest path gets a type parameter: "0" for SugType_user, and "1" for any
		// other non-product type, null included.
		if (type != SugType.SugType_product) {
			addParam("type", type == SugType.SugType_user ? "0" : "1");
		}
	}

	@Override
	public final Type getResponseType() {
		return JSONSug.class;
	}
}
