package com.dalbetra.baselib.entity;

/**
 * 财经日历
 */

public class FinanceCalendar {

    public String country;//国家
    public String title;//事件
    public String publishTime;//时间
}
