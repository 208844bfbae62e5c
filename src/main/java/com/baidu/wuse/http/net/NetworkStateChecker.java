/*
 * Abstraction for asking whether any network can be used; NetworkMonitor implements it.
 */
package com.baidu.wuse.http.net;

public interface NetworkStateChecker {

	boolean isAvailable();
}
