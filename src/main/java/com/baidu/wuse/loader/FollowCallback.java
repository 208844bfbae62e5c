/*
 * Listener handed to SearchManager.followUser; its onResponse does nothing with the reply, so a
 * follow posts no handler message.
 */
package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class FollowCallback implements ResponseListener {

	FollowCallback(SearchManager searchManager) {
		manager = searchManager;
	}

	@Override
	public final void onResponse(ProtocolResponse response, Object responseData) {

	}

	final SearchManager manager;
}
