/*
 * Holds a LIFO queue of tasks and three worker threads. submit pushes a task to the front of the
 * queue, wakes waiting workers, and starts at most one worker that is stopped or not yet started.
 */
package com.baidu.wuse.http;

import android.content.Context;

import com.baidu.wuse.http.net.NetworkMonitor;
import com.baidu.wuse.http.net.NetworkStateChecker;

import java.util.ArrayList;

public final class HttpThreadPool {

	Context context = null;
	
	private int threadCount = 2;
	
	ArrayList<HttpTask> taskQueue = new ArrayList<HttpTask>();
	
	private ArrayList<HttpWorker> threadPool = new ArrayList<HttpWorker>();
	
	private static int threadSeq = 0;
	
	static NetworkStateChecker networkChecker;

	public boolean isReady(){
		return (context != null);
	}
	
	HttpThreadPool(Context c){
		context = c;
		networkChecker = NetworkMonitor.getInstance(context);

		// Workers are created here but are started only later, by submit.
		int maxThreadCount = 3;
		threadCount = maxThreadCount;
		for (int i = 0; i < maxThreadCount; i++) {
			threadPool.add(new HttpWorker(this, threadSeq++));
		}
	}
	
	public boolean submit(HttpTask task) {
		if ((task == null) || (task.getRequest() == null)) return false;

		synchronized (this) {
			// Inserting at index 0 while workers remove index 0 makes the newest task run first:
			// submitting A and then B runs B before A.
			taskQueue.add(0, task);
			notifyAll();
		}
		
		//如果有掉线线程，回收并替换新线程。
		synchronized(threadPool){
			for (int i=0; i<threadCount; i++) {
				HttpWorker thread = threadPool.get(i);
				if (thread.stopped) {
					thread = new HttpWorker(this, threadSeq++);
					threadPool.set(i, thread);
					thread.start();
					return true;
				} else {
					if (!thread.isAlive()) {
						thread.start();
						return true;
					}
				}
			}
		}
		return true;
	}

}
