/*
 * Coarse kinds of connection returned by NetworkMonitor.getNetworkType; None means no connected
 * network.
 */
package com.baidu.wuse.http.net;

public enum NetworkType {
	Wifi, ThreeG, TwoG, None
}
