/*
 * Completes a further-page browse request for CategoryBrowsePresenter, replacing its products with
 * the received page and reporting 3 or 4 to its handler.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONBrowseProductList;

/**
 * Applies a category browse response only when it belongs to the presenter's newest
 * request. Older responses are dropped and send no message.
 */
final class BrowseProductMoreCallback implements ResponseListener {

	BrowseProductMoreCallback(CategoryBrowsePresenter presenter, int requestId) {
		manager = presenter;
		this.requestId = requestId;

	}

	@Override
	public final void onResponse(ProtocolResponse response, Object responseData) {

		JSONBrowseProductList data = (JSONBrowseProductList) responseData;

		// Any later search or loadMore raises requestSeq; for example, this callback with id 2 is
		// ignored once a search has made the counter 3.
		if (requestId == manager.requestSeq) {

			// The list is cleared before the success check, so a failure also leaves it empty.
			manager.products.clear();

			if (response.isSuccess()) {

				if (data != null && data.products != null && data.products.size() > 0) {

					CategoryBrowsePresenter.addProducts(manager, data.products);

				}

				// Success sends 3 even when the page is empty or missing.
				manager.handler.sendMessage(Message.obtain(manager.handler, 3));

			} else {

				// Failure message 4 carries no response object, unlike search's failure message.
				manager.handler.sendMessage(Message.obtain(manager.handler, 4));

			}

		}

	}

	final CategoryBrowsePresenter manager;
	/**
	 * Captured at request time and compared with the presenter's live counter.
	 */
	final int requestId;
}
