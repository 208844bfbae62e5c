/*
 * Requests the category list from wuse/category with no extra parameters, and names
 * JSONGetCategory as the type the reply is read into.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONGetCategory;

import java.lang.reflect.Type;

public final class CategoryRequest extends ApiRequest<JSONGetCategory> {

	public CategoryRequest(Context context, final ResponseListener<JSONGetCategory> listener) {
        super(context, "wuse/category", false,listener);
	}

	@Override
	public final Type getResponseType() {
		return JSONGetCategory.class;
	}
}
