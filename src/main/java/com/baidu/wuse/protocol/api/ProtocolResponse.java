/*
 * Plain result holder: callers read the public errorCode directly or through isSuccess, which
 * accepts only zero.
 */
package com.baidu.wuse.protocol.api;

/**
 * Outcome of one API call. errorCode is the server's errno: 0 success, -1 nothing found,
 * -2 already exists; the client itself sets 1221 for a failed request and 1222 for no network.
 */
public class ProtocolResponse {

    public int errorCode;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
