/*
 * Unchecked BaseException that only passes its message through.
 */
package com.baidu.wuse.error;

public final class ApiException extends BaseException {

    public ApiException(String message) {
        super(message);
    }

}
