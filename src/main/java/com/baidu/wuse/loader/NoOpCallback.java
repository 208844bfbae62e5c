/*
 * A ResponseListener that ignores every reply; it keeps the RandomProductLoader passed in but
 * never reads it.
 */
package com.baidu.wuse.loader;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;

final class NoOpCallback implements ResponseListener {

    final RandomProductLoader owner;

    @Override
    public final void onResponse(ProtocolResponse response, Object responseData) {
    }

    NoOpCallback(RandomProductLoader loader) {
        owner = loader;
    }
}
