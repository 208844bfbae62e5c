/*
 * Requests wuse/searchtag for one category, paging by page_num instead of a start offset, and
 * reads the reply as JSONSearchTag.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSearchTag;
import com.baidu.wuse.util.StringUtils;

import java.lang.reflect.Type;

 public final class SearchTagRequest extends ApiRequest<JSONSearchTag> {

	public SearchTagRequest(Context context,String owner_id, String category_id,
			int page_num,
			ResponseListener<JSONSearchTag> listener) {
		super(context, "wuse/searchtag", false, listener);
		addParam("category_id", category_id);
		addIntParam("page_num", page_num);
		// A blank owner_id (null, empty or whitespace) is sent as "-1", as in the other search
		// requests.
		addParam("owner_id",StringUtils.isBlank(owner_id) ? "-1" : owner_id);
	}

	@Override
	public final Type getResponseType() {
		return JSONSearchTag.class;
	}

}
