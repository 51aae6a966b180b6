/*
 * An empty JCommonService subclass that adds nothing to the JPush base service.
 */
package com.vallavia.chn.jpush

import cn.jpush.android.service.JCommonService

class MyService: JCommonService()
