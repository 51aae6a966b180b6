/*
 * The result of publishing a post, holding only a status code and a message.
 */
package com.dalbetra.baselib.entity;

/**
 * 发布动态的结果
 */

public class PublishTalk {

    public int code;
    public String msg;
}
