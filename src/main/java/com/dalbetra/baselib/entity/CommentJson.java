/*
 * Holds a talk id and a page number, both set once in the constructor and exposed by no accessors.
 */
package com.dalbetra.baselib.entity;

/**
 * 评论
 */

public class CommentJson {

    private int talk_id;
    private int pageNum;

    public CommentJson(int talk_id, int pageNum) {
        this.talk_id = talk_id;
        this.pageNum = pageNum;
    }
}
