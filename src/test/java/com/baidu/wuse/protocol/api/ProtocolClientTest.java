package com.baidu.wuse.protocol.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wuse.JobTestBase;
import com.baidu.wuse.protocol.data.JSONCollectionDetail;
import com.baidu.wuse.protocol.data.JSONCreateCollection;
import com.baidu.wuse.protocol.data.JSONProductDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The protocol layer: requests sent through ProtocolClient reach the server and come back typed. */
public class ProtocolClientTest extends JobTestBase {

	/** What a listener heard. */
	static final class Reply<T> implements ResponseListener<T> {
		volatile ProtocolResponse response;
		volatile T data;

		@Override
		public void onResponse(ProtocolResponse response, T data) {
			this.data = data;
			this.response = response;
		}

		Reply<T> await() {
			waitFor(() -> response != null);
			return this;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getAndPostArriveTyped() {
		Reply<JSONProductDetail> product = new Reply<JSONProductDetail>();
		ProtocolClient.getInstance().getProductDetail(context, "3001", product);
		assertTrue(product.await().response.isSuccess());
		assertEquals("碎花连衣裙", product.data.product.Title);
		assertEquals("1001", product.data.poster.User_id);

		Reply<JSONCreateCollection> created = new Reply<JSONCreateCollection>();
		ProtocolClient.getInstance().addProduct(context, "1001", "desc", "新合集", created);
		assertTrue(created.await().response.isSuccess());
		Reply<JSONCollectionDetail> detail = new Reply<JSONCollectionDetail>();
		ProtocolClient.getInstance().fetchCollectionDetail(context, "1001", created.data.Collection_id, 0, detail);
		assertEquals("新合集", detail.await().data.collection.Title);
	}

	@Test
	public void refusedConnectionGivesTheFailureCode() throws Exception {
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
