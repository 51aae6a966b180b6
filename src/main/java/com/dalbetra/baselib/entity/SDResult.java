package com.dalbetra.baselib.entity;

/**
 * 开关接口(第一步)解密后的结果
 */

public class SDResult {

    public int status;//1 打开网页
    public String url;//网页地址
}
