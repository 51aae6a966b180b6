package com.dalbetra.baselib.entity;

import com.dalbetra.baselib.net.ErrorStatus;

/**
 * 接口返回的通用外层结构
 * code 为 ErrorStatus.SUCCESS 时表示成功
 */

public class BaseBean<T> {

    public int code;//返回码
    public String msg;//提示信息
    public T data;//数据

    /**
     * 请求是否成功
     */
    public boolean isSuccess() {
        return code == ErrorStatus.SUCCESS;
    }
}
