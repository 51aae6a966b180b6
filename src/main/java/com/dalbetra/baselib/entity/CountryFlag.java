package com.dalbetra.baselib.entity;

/**
 * 国家与国旗
 */

public class CountryFlag {

    public String name;//国家名
    public String flag;//国旗图片地址
}
