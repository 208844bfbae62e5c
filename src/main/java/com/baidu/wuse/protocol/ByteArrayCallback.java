/*
 * Receives a body downloaded by ByteArrayRequest, or null after a failure.
 */
package com.baidu.wuse.protocol;

public interface ByteArrayCallback {

    public void onBytesReceived(byte[] data);
}
