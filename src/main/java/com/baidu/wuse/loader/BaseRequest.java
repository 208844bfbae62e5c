/*
 * Holds the Context and optional Handler that the request classes share; callbacks post results
 * through handler only when hasHandler finds it non-null.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

public class BaseRequest {

    protected Context context = null;

    public Handler handler = null;

    protected String ownerId;

    public final boolean hasHandler() {
        return handler != null;
    }

    public BaseRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

}
