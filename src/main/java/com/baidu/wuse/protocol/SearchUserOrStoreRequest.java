/*
 * Searches users or stores by keyword, 36 per page from start, with one shared reply type,
 * JSONSearchUserorStore.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.api.SearchType;
import com.baidu.wuse.protocol.data.JSONSearchUserorStore;
import com.baidu.wuse.util.StringUtils;
import com.baidu.wuse.util.UrlUtils;

import java.lang.reflect.Type;

public final class SearchUserOrStoreRequest extends ApiRequest<JSONSearchUserorStore> {

	public SearchUserOrStoreRequest(Context context,String owner_id, String keyword, int start,
			SearchType type,
			ResponseListener<JSONSearchUserorStore> listener) {
		// Search_store picks wuse/searchstore; every other type, null included, falls back to
		// wuse/searchuser.
		super(context, type == SearchType.Search_store ? "wuse/searchstore" : "wuse/searchuser", false, listener);
		// The keyword is URL-encoded as UTF-8 (a blank one gives an empty string), and a blank
		// owner_id becomes "-1".
		addParam("keyword", UrlUtils.urlEncode(keyword));
		addIntParam("start", start);
		addIntParam("num", 36);
		addParam("owner_id",StringUtils.isBlank(owner_id) ? "-1" : owner_id);
	}

	@Override
	public final Type getResponseType() {
		return JSONSearchUserorStore.class;
	}
}
