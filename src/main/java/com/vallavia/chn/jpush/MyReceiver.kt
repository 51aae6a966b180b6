/*
 * Hooks JPush events by subclassing the SDK receiver, overriding only custom-message delivery.
 */
package com.vallavia.chn.jpush

import android.content.Context

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver

/**
 * 自定义JPush事件监听
 */
class MyReceiver : JPushMessageReceiver() {

    /**
     * Adds nothing beyond the base receiver's handling.
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        //接收自定义消息
        super.onMessage(context, customMessage)
    }
}
