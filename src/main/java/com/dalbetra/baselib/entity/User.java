/*
 * Serializable user profile with its counters, stored as JSON by SpUtils. check is a
 * list-selection flag for the UI rather than profile data.
 */
package com.dalbetra.baselib.entity;

import java.io.Serializable;

/**
 * 用户信息(服务器不会下发密码)
 */

public class User implements Serializable {

    public int id;
    public String head;//头像地址
    public String nickName;//昵称
    /**
     * When the JSON omits this field, Gson keeps the empty default, so isEmpty() calls do not meet
     * null.
     */
    public String signature = "";//个性签名，默认空字符串(界面会调用 isEmpty())
    public int fansCount;//粉丝数
    public int followCount;//关注数
    public int talkCount;//动态数
    public boolean check;//列表中是否选中(当前账号/已关注)

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
