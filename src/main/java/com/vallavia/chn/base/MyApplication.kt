/*
 * Process-wide setup run at application start. It stores itself in a static instance and reads two
 * channel strings from the manifest's application meta-data. It then initialises Retrofit, JPush
 * with debug output off, and Bugly crash reporting.
 */
package com.vallavia.chn.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import cn.jpush.android.api.JPushInterface

import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.tencent.bugly.crashreport.CrashReport

class MyApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: MyApplication? = null
            private set
        /**
         * Filled from CHANNEL_FIRST and CHANNEL_SECOND meta-data in getMetaData; null until
         * onCreate runs.
         */
        var channelFirst: String? = null
        var channelSecond: String? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so code started by the later steps can reach the application through instance.
        MyApplication.instance=this
        //获取渠道名
        this.getMetaData()
        //初始化Retrofit
        this.initRetrofit()
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initRetrofit() {
        RetrofitUtil.getInstance().initRetrofit()
    }

    private fun getMetaData() {
        val appInfo: ApplicationInfo
        try {
            appInfo = this.packageManager
                    .getApplicationInfo(
                            packageName,
                            PackageManager.GET_META_DATA)
            channelFirst = appInfo.metaData.getString("CHANNEL_FIRST")
            channelSecond = appInfo.metaData.getString("CHANNEL_SECOND")
        }catch (e:PackageManager.NameNotFoundException){
            e.printStackTrace()
        }
    }
}
