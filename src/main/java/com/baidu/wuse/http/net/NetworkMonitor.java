/*
 * Process-wide singleton that answers two questions about connectivity: whether a network is
 * available, which it delegates to CommonUtils, and what kind the active network is, which it
 * reads from ConnectivityManager. It keeps only the application context, so the first caller's
 * activity is not retained.
 */
package com.baidu.wuse.http.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.vslib.util.CommonUtils;

/**
 * Reports the active network of the device.
 */
public final class NetworkMonitor implements NetworkStateChecker {

	private static NetworkMonitor instance;

	private final Context context;

	private NetworkMonitor(Context c) {
		context = c.getApplicationContext();
	}

	public static synchronized NetworkMonitor getInstance(Context c) {
		if (instance == null) {
			instance = new NetworkMonitor(c);
		}
		return instance;
	}

	@Override
	public boolean isAvailable() {
		return CommonUtils.isNetworkAvailable(context);
	}

	/**
	 * Mobile networks are told apart by subtype; any other connected network (Wi-Fi, Ethernet,
	 * an emulator's) counts as Wifi.
	 */
	public NetworkType getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is only connecting, counts as None.
		if (info == null || !info.isConnected()) {
			return NetworkType.None;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetworkType.Wifi;
		}
		// The five listed subtypes are TwoG; every other one, including LTE and unknown ones, is
		// ThreeG.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NetworkType.TwoG;
		default:
			return NetworkType.ThreeG;
		}
	}
}
