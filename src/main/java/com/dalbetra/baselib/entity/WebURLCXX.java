/*
 * Second-step switch response: a code, with 200 meaning success, plus a nested status and page
 * address.
 */
package com.dalbetra.baselib.entity;

/**
 * 开关接口(第二步)的结果
 */

public class WebURLCXX {

    public int code;//200 成功
    public Data data;

    public static class Data {
        public int status;//1 打开网页
        public String url;//网页地址
    }
}
