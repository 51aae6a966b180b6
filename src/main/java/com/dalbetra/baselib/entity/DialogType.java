package com.dalbetra.baselib.entity;

/**
 * 弹窗类型
 */

public enum DialogType {
    /**
     * The constants carry no data; only their identity tells the dialog kinds apart.
     */
    CODE_DIALOG,//验证码输入弹窗
    NORMAL_DIALOG,//普通弹窗
    ONLY_BTN_DIALOG,// 只有按钮的弹窗
    EDITTEXT_DIALOG//编辑框弹窗
}
