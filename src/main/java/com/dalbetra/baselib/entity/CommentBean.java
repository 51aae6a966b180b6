package com.dalbetra.baselib.entity;

import java.io.Serializable;

/**
 * 动态的评论
 */

public class CommentBean implements Serializable {

    public User user;//评论人
    public String content;//评论内容
    public String publishTime;//评论时间 yyyy-MM-dd HH:mm:ss
}
