/*
 * Base request task: the constructor picks timeouts from the current network type and creates its
 * RequestBuilder, callers add parameters or a JSON body, and send queues the task on the shared
 * pool. A worker thread later calls getRequest and reports the outcome through onResponse.
 */
package com.baidu.wuse.http;

import android.content.Context;

import com.baidu.wuse.http.net.NetworkMonitor;
import com.baidu.wuse.http.net.NetworkType;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

public abstract class HttpTask {
	
	protected HttpUriRequest request = null;
	protected RequestBuilder requestBuilder;

	protected int connectTimeout = 10000;
	protected int soTimeout = 10000;
	protected boolean finished = false;

	public HttpTask(){
	}
	
	/**
	 * Timeouts by network type, used for both connect and read: Wifi 10 s, 3G 15 s, 2G 30 s, and
	 * any other type 1 s.
	 */
	public HttpTask(Context c, String url, boolean isPost) {
		NetworkType netType = NetworkMonitor.getInstance(c).getNetworkType();
		requestBuilder = new RequestBuilder(this, url, isPost);
		if (netType == NetworkType.Wifi) {
			connectTimeout =  10 * 1000;
			soTimeout = 10 * 1000;
		} else if (netType == NetworkType.ThreeG) {
			connectTimeout = 15 * 1000;
			soTimeout = 15 * 1000;
		} else if (netType == NetworkType.TwoG) {
			connectTimeout = 30 * 1000;
			soTimeout = 30 * 1000;
		} else {
			connectTimeout = 1000;
			soTimeout = 1000;
		}
	}
	
	/**
	 * Runs on a pool worker thread; response is null when no response arrived, as with
	 * NET_EXCEPTION.
	 */
	public abstract void onResponse(HttpResponse response,
            ExceptionKind kind);


	/**
	 * The first successful call builds and caches the request, so params or a body added later are
	 * ignored; a null build result is tried again on the next call.
	 */
	public final HttpUriRequest getRequest(){
		if (request == null && requestBuilder != null) {
			request = requestBuilder.build();
		}
		return request;
	}
	
	public final void send(Context c) {
		HttpThreadPool pool = RequestManager.getInstance(c);
		pool.submit(this);
	}

	
	public final void addIntParam(String key, int value) {
		requestBuilder.addQueryParam(key, String.valueOf(value));
	}

	public final void addParam(String key, String value) {
		requestBuilder.addQueryParam(key, value);
	}

	
	public final void setJsonBody(JSONObject jsonBody) {
		requestBuilder.jsonBody = jsonBody;
	}
	
	public final int getConnectTimeout(){
		return connectTimeout;
	}
	public final int getSoTimeout(){
		return soTimeout;
	}
}
