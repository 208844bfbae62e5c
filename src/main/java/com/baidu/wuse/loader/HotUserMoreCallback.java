/*
 * Handles a hot-user page for a FeedLoader. After matching its serial against
 * loader.requestSerial, it refills loader.users through FeedLoader.addUsers and posts 7, or posts
 * 8 on failure. Both messages go straight to loader.handler.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONHotUser;

/**
 * Applies a hot-user response to the loader only if it answers the loader's latest request.
 */
final class HotUserMoreCallback implements ResponseListener {
	
	final FeedLoader loader;
	/**
	 * The loader's requestSerial at the time the request was sent. Any later request changes that
	 * serial and makes this callback stale.
	 */
	final int requestId;
	
	HotUserMoreCallback(FeedLoader loader, int requestSeq) {
		this.loader = loader;
		requestId = requestSeq;
	}
	
	@Override
	public void onResponse(ProtocolResponse response, Object data) {
		// The cast runs before the staleness check, so data of another type throws even for a
		// stale response.
		JSONHotUser jsonRet = (JSONHotUser)data;

		//Discards the invalid response from previous requests.
		if (requestId != loader.requestSerial) return;

		// Cleared before the success check, so a failed or empty reply leaves users empty.
		loader.users.clear();
		if(response.isSuccess()){
			if (jsonRet != null && jsonRet.users != null && jsonRet.users.size() > 0) {
				FeedLoader.addUsers(loader, jsonRet.users);
			}
			loader.handler.sendMessage(Message.obtain(loader.handler, 7));
		} else {
			loader.handler.sendMessage(Message.obtain(loader.handler, 8));
		}
	}
}
