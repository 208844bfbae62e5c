/*
 * Requests a page of 36 products from wuse/productlist, either as a search or as another list
 * type. It can be scoped to an owner and to a set of categories, and the reply is decoded into
 * JSONProductList.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ProductListType;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductList;
import com.baidu.wuse.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class ProductListRequest extends ApiRequest<JSONProductList> {

    public ProductListRequest(Context context,String user_id, int start_index,
    		ProductListType listType,
    		List<String> category_ids,
            ResponseListener<JSONProductList> listener) {
        super(context, "wuse/productlist", false, listener);

        addIntParam("start", start_index);
        addIntParam("num", 36);
        // Only ProductListType.search maps to 1. Every other value, including null, sends 2.
        addParam("type", listType == ProductListType.search ? "1" : "2");
        
        // Unlike StoreProductRequest, this leaves owner_id out entirely instead of sending -1.
        if (!StringUtils.isEmpty(user_id)) {
            addParam("owner_id", user_id);
        }

        // categories are sent as a comma-separated list
        if (category_ids != null && !category_ids.isEmpty()) {
        	String categories = "";
        	for (String categoryId : category_ids) {
        		// A comma goes before each id after the first, so ids 3 and 7 build "3,7". The
        		// test looks at the text built so far, so a leading empty id adds no comma.
        		if (!categories.equals("")) {
        			categories += ",";
        		}
				categories += categoryId;
			}
            addParam("category", categories);
        }

    }
    
    @Override
    public final Type getResponseType() {
        return JSONProductList.class;
    }
}
