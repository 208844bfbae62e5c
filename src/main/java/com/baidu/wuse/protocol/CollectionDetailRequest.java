/*
 * Requests one page of a collection's products from wuse/collectioninfo by owner_id and
 * collection_id, from offset start, read as JSONCollectionDetail.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONCollectionDetail;

import java.lang.reflect.Type;

public final class CollectionDetailRequest extends
		ApiRequest<JSONCollectionDetail> {

	public CollectionDetailRequest(Context context,String owner_id,String collection_id, int start,
			ResponseListener<JSONCollectionDetail> listener) {
		super(context, "wuse/collectioninfo", false, listener);
		addParam("owner_id", owner_id);
		addIntParam("start", start);
		// Pages here hold 12 items, not the 36 used by the browse and search requests.
		addIntParam("num", 12);
		addParam("collection_id", collection_id);
	}

	@Override
	public final Type getResponseType() {
		return JSONCollectionDetail.class;
	}
}
