package com.dalbetra.baselib.entity;

import java.io.Serializable;

/**
 * 风暴(台风)资讯
 */

public class WindStormBean implements Serializable {

    public String title;//标题
    public String content;//内容
    public String picture;//图片地址
    public String source;//来源
    public String publishTime;//发布时间 yyyy-MM-dd HH:mm:ss
}
