/*
 * Handles a collection-list reply for a BaseCollectionPresenter. On success it converts the reply
 * into AlbumItem objects through BaseCollectionPresenter.addCollections and posts them with
 * collectionWhat. Otherwise it posts 19003 carrying the response. Each post happens only when
 * hasHandler reports a handler, and no request id is checked, so every reply is delivered.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMyCollection;

import java.util.ArrayList;

final class CollectionCallback implements ResponseListener {

	CollectionCallback(BaseCollectionPresenter baseCollectionPresenter) {
		manager = baseCollectionPresenter;
		collectionWhat = 19013;
	}

	@Override
	public final void onResponse(ProtocolResponse response, Object responseData) {

		JSONMyCollection collectionData = (JSONMyCollection) responseData;

		if(response.isSuccess()){

			ArrayList<AlbumItem> items = new ArrayList<>();
			BaseCollectionPresenter.addCollections(items, collectionData);

			if (manager.hasHandler()) {
				manager.handler.sendMessage(Message.obtain(manager.handler, collectionWhat, items));
			}

		}else{

			if (manager.hasHandler()) {
				manager.handler.sendMessage(Message.obtain(manager.handler, 19003, response));
			}

		}

	}

	final int collectionWhat;
	final BaseCollectionPresenter manager;
}
