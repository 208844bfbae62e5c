/*
 * Unchecked exception that keeps its message in its own field and returns it from getMessage.
 */
package com.baidu.wuse.error;

public class BaseException extends RuntimeException {

    private String message;

    public BaseException(String message) {
        super(message);
        this.message = message;
    }
    
    @Override
    public String getMessage() {
        return message;
    }
}
