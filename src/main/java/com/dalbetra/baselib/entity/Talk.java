package com.dalbetra.baselib.entity;

import java.io.Serializable;

/**
 * 动态
 */

public class Talk implements Serializable {

    public int id;
    public int userId;//发布者id
    public User user;//发布者
    public String content;//内容
    public String picture;//图片地址
    public int zanCount;//点赞数
    public int commentCount;//评论数
    public String publishTime;//发布时间 yyyy-MM-dd HH:mm:ss
}
