/*
 * Lazily created singleton caching the store list and an id-to-store map. loadStores answers from
 * the cached list when it has entries; otherwise it fetches through StoreLoader, and
 * StoreLoadHandler fills the cache before calling the receiver.
 */
package com.baidu.wuse.content;

import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.protocol.data.JSONGetStore._stores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoreRepository {

    private static StoreRepository instance;
    HashMap<String, _stores> storesById;
    private StoreLoader loader;
    List<_stores> stores;

    public static StoreRepository getInstance() {
        if (instance == null) {
            instance = new StoreRepository();
        }
        return instance;
    }

    private StoreRepository() {
        this.storesById = new HashMap<String, _stores>();
        this.stores = new ArrayList<_stores>();
        this.loader = new StoreLoader(WuSeApplication.getInstance().getApplicationContext(), WuSeApplication.getInstance().getHandler());
    }

    public final void loadStores(StoresReceiver receiver) {
        if (receiver == null) {
            return;
        }
        // An empty cache always triggers a fetch, so calls made before the first reply each start
        // their own fetch.
        if (stores.size() > 0) {
            receiver.onStoresReceived(stores);
        } else {
            this.loader.loadStores(new StoreLoadHandler(this, receiver));
        }
    }
}
