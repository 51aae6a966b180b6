/*
 * Error handed to the P or V layer when a request fails. It holds a code from ErrorStatus and a
 * readable message, and toString formats both for logging.
 */
package com.dalbetra.baselib.net;

/**
 * 请求失败时回调给P层/V层的错误信息
 * code 取值见 ErrorStatus
 */

public class ExceptBean {

    public int code;//错误码
    public String message;//错误描述

    public ExceptBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ExceptBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
