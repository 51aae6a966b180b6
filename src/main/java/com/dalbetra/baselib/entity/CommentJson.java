package com.dalbetra.baselib.entity;

/**
 * 评论
 */

public class CommentJson {

    private int talk_id;

    public CommentJson(int talk_id) {
        this.talk_id = talk_id;
    }
}
