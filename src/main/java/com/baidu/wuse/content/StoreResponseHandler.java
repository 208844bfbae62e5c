/*
 * Turns a store fetch reply into the callback's input. It decodes each store's Base64 script data
 * into a string in place, on the delivering thread, then posts a StoreResultTask to the loader's
 * handler.
 */
package com.baidu.wuse.content;

import com.tencent.mm.algorithm.Base64;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONGetStore;
import com.baidu.wuse.protocol.data.JSONGetStore._stores;

final class StoreResponseHandler implements ResponseListener {
    final StoreLoader loader;
    final StoreLoadCallback callback;

    StoreResponseHandler(StoreLoader loader, StoreLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onResponse(ProtocolResponse response, Object entity) {
        JSONGetStore parseResult = (JSONGetStore) entity;
        if (parseResult != null && parseResult.stores != null) {
            for (_stores store : parseResult.stores) {
                byte[] decodedScript = Base64.decodeFast(store.Script_data);
                // A null decode result leaves an empty script rather than null; the bytes are read
                // with the platform default charset.
                store.Script_data = decodedScript == null ? "" : new String(decodedScript);
            }
        }
        this.loader.handler.post(new StoreResultTask(this, parseResult));
    }
}
