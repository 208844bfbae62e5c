/*
 * Issues the store fetch; its BaseRequest handler is where StoreResponseHandler posts the result,
 * so callbacks run on that handler's thread.
 */
package com.baidu.wuse.content;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.loader.BaseRequest;
import com.baidu.wuse.protocol.api.ProtocolClient;

public final class StoreLoader extends BaseRequest{

    public StoreLoader(Context ctx, Handler handler) {
        super(ctx, handler);
    }

    public final void loadStores(StoreLoadCallback callback) {
        ProtocolClient.getInstance().fetchStores(context, new StoreResponseHandler(this, callback));
    }
}
