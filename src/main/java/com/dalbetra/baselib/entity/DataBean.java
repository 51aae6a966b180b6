/*
 * One page of results: the items on this page, plus a flag telling whether another page can be
 * requested.
 */
package com.dalbetra.baselib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据
 */

public class DataBean<T> {

    public List<T> list = new ArrayList<>();//当前页数据
    public boolean hasMore;//是否还有下一页

    public boolean isHasMore() {
        return hasMore;
    }
}
