/*
 * A concrete BaseRequest that adds no behaviour beyond the inherited context and handler.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

public final class PlainRequest extends BaseRequest {

    public PlainRequest(Context context, Handler handler) {
        super(context, handler);
    }

}
