/*
 * Single-method callback, so callers can pass an anonymous class or a lambda.
 */
package com.baidu.wuse.protocol.api;

/**
 * Receives the outcome of a request; data is null unless the response is a success.
 */
public interface ResponseListener<T> {

    void onResponse(ProtocolResponse response, T data);
}
