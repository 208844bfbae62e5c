/*
 * Delivers a parsed store reply on the loader's handler, passing its stores, or null for a null
 * reply, to the callback; a null callback drops the result.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.protocol.data.JSONGetStore;

final class StoreResultTask implements Runnable {
    final StoreResponseHandler responseHandler;
    final JSONGetStore store;

    StoreResultTask(StoreResponseHandler responseHandler, JSONGetStore store) {
        this.responseHandler = responseHandler;
        this.store = store;
    }

    @Override
    public final void run() {
        if (this.responseHandler.callback != null) {
            responseHandler.callback.onStoresLoaded(store != null ? store.stores : null);
        }
    }
}
