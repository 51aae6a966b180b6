/*
 * Unchecked exception carrying a numeric error code with the wrapped cause.
 */
package com.dalbetra.baselib.net;

public class ApiException extends RuntimeException {
    private int code;

    public ApiException(int code, Throwable ex) {
        super(ex);
        this.code = code;
    }

    /**
     * Code stays 0; the message is wrapped as a cause.
     */
    public ApiException(String msg) {
        super(new Throwable(msg));
    }
}
