/*
 * Points the app at a loopback port where nothing listens, then checks that a product-detail
 * request calls back with error code 1221 and no data. A free port is found by opening and closing
 * a ServerSocket. The server property is restored in finally so that later tests reach the stub
 * server again.
 */
package com.baidu.wuse.protocol.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.protocol.data.JSONProductDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The protocol layer's error path: a request that cannot reach the server reports the failure code. */
public class ProtocolClientTest extends JobTestBase {

	/** What a listener heard. */
	static final class Reply<T> implements ResponseListener<T> {
		/**
		 * These fields are volatile because the callback can run on a different thread from the
		 * one waiting in await.
		 */
		volatile ProtocolResponse response;
		volatile T data;

		@Override
		public void onResponse(ProtocolResponse response, T data) {
			this.data = data;
			// response is written last, so once await sees a non-null response, the data written
			// before it is visible too.
			this.response = response;
		}

		Reply<T> await() {
			waitFor(() -> response != null);
			return this;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void refusedConnectionGivesTheFailureCode() throws Exception {
		// Port 0 lets the system pick a free port. Closing the socket leaves that port with no
		// listener, so the request's connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("wuse.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		try {
			Reply<JSONProductDetail> reply = new Reply<JSONProductDetail>();
			ProtocolClient.getInstance().getProductDetail(context, "3001", reply);
			assertEquals(1221, reply.await().response.errorCode);
			assertNull(reply.data);
		} finally {
			System.setProperty("wuse.server", server.baseUrl());
		}
	}
}
