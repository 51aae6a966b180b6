package com.dalbetra.baselib.entity;

/**
 * EventBus 消息：切换首页tab(id)与资讯页的页面(pos)
 */

public class MessageEvent {

    public int id;//MainActivity 的tab
    public int pos;//NewsFragment 的页面

    public MessageEvent(int id, int pos) {
        this.id = id;
        this.pos = pos;
    }
}
