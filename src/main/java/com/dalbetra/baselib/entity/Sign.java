/*
 * A check-in record: which user checked in, and when.
 */
package com.dalbetra.baselib.entity;

/**
 * 签到记录
 */

public class Sign {

    public int userId;
    public String signTime;//签到时间
}
