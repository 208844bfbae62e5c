/*
 * Response listener whose callback does nothing with the response or data.
 */
package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class NullResponseCallback implements ResponseListener {
	
	final FeedLoader loader;
	
	NullResponseCallback(FeedLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onResponse(ProtocolResponse response, Object data) {}
}
