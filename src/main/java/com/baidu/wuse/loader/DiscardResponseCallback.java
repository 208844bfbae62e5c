/*
 * Response listener that ignores every response and keeps only a reference to its loader.
 */
package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class DiscardResponseCallback implements ResponseListener {
	
	final FeedLoader loader;
	
	DiscardResponseCallback(FeedLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onResponse(ProtocolResponse response, Object data) {}
}
