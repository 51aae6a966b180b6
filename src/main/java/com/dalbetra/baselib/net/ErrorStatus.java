/*
 * Integer status codes for network results: zero means success, the 100x range marks failures.
 */
package com.dalbetra.baselib.net;

public class ErrorStatus {

    public static final int SUCCESS = 0;//成功
    public static final int NETWORK_ERROR = 1004;//网络错误
    public static final int UNKNOWN_ERROR = 1002;//未知错误
    public static final int SERVER_ERROR = 1003;//服务器错误
    public static final int API_ERROR = 1005;//接口访问失败
}
