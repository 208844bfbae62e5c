/*
 * Keeps one process-wide pool built on the application context and rebuilds it when the pool
 * reports no context. The method is synchronized, so concurrent first calls create only one pool.
 */
package com.baidu.wuse.http;

import android.content.Context;

public class RequestManager {
	private final static String logTag = RequestManager.class.getSimpleName();
	private static HttpThreadPool instance = null;

	public static synchronized HttpThreadPool getInstance(Context c){
		Context globalContext = c.getApplicationContext();
		if (instance == null){
			instance = new HttpThreadPool(globalContext);
		}else{			
			if (!instance.isReady()){
				instance = new HttpThreadPool(globalContext);
			}
		}
		return instance;
	}
}
