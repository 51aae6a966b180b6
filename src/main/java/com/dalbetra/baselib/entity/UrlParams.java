/*
 * Pairs a name with a platform string, both fixed at construction and exposed by no getters.
 */
package com.dalbetra.baselib.entity;

/**
 * url地址请求json转换的实体类
 */

public class UrlParams {

    private String name;
    private String platform;

    public UrlParams(String name, String platform) {
        this.name = name;
        this.platform = platform;
    }
}
