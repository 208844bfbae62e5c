/*
 * Lazily created singleton that records named timestamps as pairs of longs in a map; markStartup
 * fills the "startup" entry.
 */
package com.baidu.vslib.util;

import java.util.HashMap;

public class StartupTimer {

	public final static String TAG = StartupTimer.class.getSimpleName();

	// singleton
	private static StartupTimer instance;

	private boolean started = false;
	private final HashMap<String, Long[]> timestamps;

	private StartupTimer() {
		this.timestamps = new HashMap<String, Long[]>();
	}

	public static StartupTimer getInstance() {
		if (StartupTimer.instance == null) {
			StartupTimer.instance = new StartupTimer();
		}
		return StartupTimer.instance;
	}

	public final void markStartup() {
		started = true;
		// Each call replaces the previous "startup" entry, putting the current time in the first
		// slot and Long.MIN_VALUE in the second.
		timestamps.put("startup",
				new Long[] { System.currentTimeMillis(), Long.MIN_VALUE });
	}
}
