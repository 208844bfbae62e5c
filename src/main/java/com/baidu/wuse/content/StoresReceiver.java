/*
 * Receives the repository's store list, cached or newly fetched.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONGetStore._stores;

import java.util.List;

public interface StoresReceiver {
    void onStoresReceived(final List<_stores> stores);
}
