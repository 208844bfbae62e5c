/*
 * Applies a refresh reply for RandomProductLoader. It refills products through addProducts and
 * posts 1 on success or 2 on failure, which lets a screen tell a refresh from a page load (3 or
 * 4).
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONProductList;

final class RandomProductRefreshCallback implements ResponseListener {
	
	final RandomProductLoader owner;
	/**
	 * The owner's requestSeq just after refresh raised it. Any later refresh or loadPage makes
	 * this value stale.
	 */
	final int requestId;
	
	RandomProductRefreshCallback(RandomProductLoader owner, int requestSeq) {
		this.owner = owner;
		requestId = requestSeq;
	}
	
	@Override
	public void onResponse(ProtocolResponse response, Object data) {
		JSONProductList jsonRet = (JSONProductList)data;
		
		// Only the latest request's reply applies; an older one would overwrite newer products.
		if (requestId != owner.requestSeq) return;
		
		// Cleared before the success check, so a failed or empty reply leaves no products; message
		// 1 still follows an empty success.
		owner.products.clear();
		if(response.isSuccess()){
			if (jsonRet != null && jsonRet.products != null && jsonRet.products.size() > 0) {
				if (jsonRet != null && jsonRet.products.size() > 0) {
					RandomProductLoader.addProducts(owner, jsonRet);
				}
			}
			owner.handler.sendMessage(Message.obtain(owner.handler, 1));
		} else {
			owner.handler.sendMessage(Message.obtain(owner.handler, 2));
		}
	}
}
