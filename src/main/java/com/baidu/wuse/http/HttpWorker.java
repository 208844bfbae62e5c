/*
 * Worker thread that takes tasks from its pool's shared queue and waits on the pool's monitor
 * while the queue is empty. For each task it checks network availability, sets timeouts and a
 * carrier proxy from the active APN, and executes the request with a fresh client. It then reports
 * the result to the task's onResponse on this thread. The stopped flag ends the loop, and the pool
 * replaces a stopped worker on the next submit.
 */
package com.baidu.wuse.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.baidu.wuse.util.Logger;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpWorker extends Thread {

	final HttpThreadPool pool;
	
	private int threadId;
	
	private HttpTask currentTask = null;
	
	/**
	 * Volatile because the pool reads it from the submitting thread to decide whether to replace
	 * this worker.
	 */
	volatile boolean stopped = false;
	
	private volatile boolean cancelled = false;

	private DefaultHttpClient httpClient = new DefaultHttpClient();
	private HttpParams httpParams = new BasicHttpParams();
	
	public HttpWorker(HttpThreadPool pool, int no) {
		this.pool = pool;
		threadId = no;
		setName("Http_Thread:" + no);
		Logger.log("httpTask", "New Thread "+no);
	}
	
	@Override
	public void run() {
		while (!stopped) {
			synchronized (pool) {
				// Waits in a loop because wait can wake early; a stop or an interrupt ends the worker.
				while (!stopped && pool.taskQueue.size() == 0) {
					try {
						pool.wait();
					} catch (Exception ex) {
					    Logger.log("httpTask","AsyncConnectThread : " + threadId + " interupted, stopping..");
					    stopped = true;
					}
				}
				if (stopped) break;
				// The task is removed inside the pool lock, so no two workers take the same task.
				currentTask = pool.taskQueue.remove(0);
			}
			
			// Perform asynchronous connecting
			HttpResponse httpResp = null;
			// Without a checker, or with no network, the task gets NET_EXCEPTION and a null
			// response, and no request is sent.
			if ((pool.networkChecker == null) || (!pool.networkChecker.isAvailable())) {
		    	currentTask.onResponse(null, ExceptionKind.NET_EXCEPTION);
			} else {
				try {
					Logger.log("httpTask","doConnect..." + String.valueOf(currentTask.getRequest().getURI()));
		
					// Params are rebuilt for each request, so one task's timeouts or proxy never
					// carry over to the next.
					httpParams = new BasicHttpParams();
					HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
					HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		
					HttpConnectionParams.setConnectionTimeout(httpParams, currentTask.getConnectTimeout());
					HttpConnectionParams.setSoTimeout(httpParams, currentTask.getSoTimeout());
					
					ConnectivityManager connectivity = (ConnectivityManager) pool.context
							.getSystemService(Context.CONNECTIVITY_SERVICE);

					// The active network's extra info is read as the APN name; without it, no
					// proxy is set.
					NetworkInfo info = connectivity.getActiveNetworkInfo();
					if (info != null && info.getExtraInfo() != null) {
						String apn = info.getExtraInfo().toLowerCase();
						if (apn != null) {
							HttpHost proxy = null;
							// Direct APNs use no proxy and skip the system proxy check.
							boolean directConnect = false;
							// Known WAP APN prefixes map to a fixed gateway proxy on port 80; the
							// matching NET prefixes connect directly.
							if (apn.startsWith("cmwap")
									|| apn.startsWith("uniwap")
									|| apn.startsWith("3gwap")) {
								proxy = new HttpHost(
										"10.0.0.172", 80);
							} else if (apn.startsWith("ctwap")) {
								proxy = new HttpHost(
										"10.0.0.200", 80);
							} else {
								if (apn.startsWith("cmnet")
										|| apn.startsWith("uninet")
										|| apn.startsWith("ctnet")
										|| apn.startsWith("3gnet")) {
									directConnect = true;
								}
							}
							if (proxy != null) {
								httpParams.setParameter(
										"http.route.default-proxy",
										proxy);
							} else if (!directConnect) {
								// For other APNs, the system default proxy is used only when its
								// host equals one of the two gateway hosts. The first host keeps
								// the system port; the second always uses port 80.
								String host = Proxy.getDefaultHost();
								int port = Proxy.getDefaultPort();
								if (host != null && host.length() > 0) {
									if ("10.0.0.172"
											.equals(host.trim())) {
										httpParams.setParameter(
												"http.route.default-proxy",
													new HttpHost(
														"10.0.0.172",
														port));
										} else if ("10.0.0.200"
												.equals(host.trim())) {
											httpParams.setParameter(
													"http.route.default-proxy",
													new HttpHost(
															"10.0.0.200",
															80));
										}
								}
							}
						}
					}
					httpClient = new DefaultHttpClient(httpParams);
					// Allows up to two retries; a request already sent is retried only if idempotent,
					// so a POST reaches the server at most once.
					httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, false));
					HttpResponse response = httpClient.execute(currentTask.getRequest());
					Logger.log("httpTask","Response from: " + String.valueOf(currentTask.getRequest().getURI()));
					Logger.log("httpTask","httpResponse code: " + response.getStatusLine().getStatusCode());
					httpResp = response;
					
					// Only a 200 counts as success. Any other status still passes the response
					// with UNKNOW_EXCEPTION, so callers can read the status line.
					if (!stopped && !cancelled) {
						if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							currentTask.onResponse(httpResp, ExceptionKind.NO_EXCEPTION);
						} else {
							currentTask.onResponse(httpResp, ExceptionKind.UNKNOW_EXCEPTION);
						}
					}
				} catch (OutOfMemoryError e) {
					 // httpResp is still null here unless the failure came after the response was
					 // received.
					 if (!stopped && !cancelled) {
						currentTask.onResponse(httpResp, ExceptionKind.UNKNOW_EXCEPTION);
					}
				} catch (AssertionError e) {
					if (!stopped && !cancelled) {
						currentTask.onResponse(httpResp, ExceptionKind.UNKNOW_EXCEPTION);
					}
				} catch (Exception ex) {
					if (!stopped && !cancelled) {
						currentTask.onResponse(httpResp, ExceptionKind.UNKNOW_EXCEPTION);
					}
				}
			}
			
			// Per-task state is cleared before the next task is taken.
			currentTask = null;
			cancelled = false;
		}
		Logger.log("httpTask","Byebye Thread " + threadId);
	}

}
