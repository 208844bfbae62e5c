/*
 * Caches a fetch's stores in the repository, indexing each by Store_id, then passes the
 * repository's list to the receiver. On a null result the receiver still gets the earlier list.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONGetStore._stores;

import java.util.List;

final class StoreLoadHandler implements StoreLoadCallback {
    final StoreRepository repository;
    final StoresReceiver callback;

    StoreLoadHandler(StoreRepository repository, StoresReceiver callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void onStoresLoaded(final List<_stores> stores) {
        if (stores != null) {
            for (_stores store : stores) {
                // A repeated Store_id keeps the later store in the map.
                this.repository.storesById.put(store.Store_id, store);
            }
            repository.stores = stores;
        }
        callback.onStoresReceived(repository.stores);
    }
}
