/*
 * A page of flash news: groups of live items, plus the id of the last item, which the next
 * load-more request sends back.
 */
package com.dalbetra.baselib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯
 */

public class NewsFlash {

    public List<ListBean> list = new ArrayList<>();
    public int bottom_id;//最后一条的id，加载更多时传回

    public static class ListBean {

        public List<LivesBean> lives = new ArrayList<>();

        public static class LivesBean {
            public String content;//快讯内容
            public long created_at;//发布时间(秒)
        }
    }
}
