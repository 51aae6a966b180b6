/*
 * Makes two independent startup requests for the splash screen, each keyed by a channel value held
 * in MyApplication. The first posts a JSON body and returns the raw response string. The second
 * returns a parsed WebURLCXX. Each has its own error callback, onFirstError and onSecondError, so
 * the view can tell which request failed.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.base.MyApplication
import com.vallavia.chn.mvp.contract.SplashContract
import com.vallavia.chn.mvp.model.SplashModel
import com.dalbetra.baselib.entity.UrlParams
import com.dalbetra.baselib.entity.WebURLCXX
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.JsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Describe: 闪屏页P层
 */

class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter {

    private val mModel = SplashModel()

    override fun getSwitchFirst() {
        if (isViewAttached()) {
            // Serializes a UrlParams built from channelFirst and the fixed value "YT" into JSON,
            // which becomes a request body with the application/json media type.
            val json = JsonUtils.setJson(UrlParams(MyApplication.channelFirst, "YT"))
            val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
            mModel.getSwitchFirst(requestBody)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<String>() {
                        override fun onRequestSuccess(response: String) {
                            mView?.setSwitchFirst(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onFirstError(e)
                        }
                    })
        }
    }

    override fun getSwitchSecond() {
        // Without braces the if still covers the whole request chain, because the chain is a
        // single expression statement.
        if (isViewAttached())
        // channelSecond!! throws a NullPointerException if it has not been set before this call.
        mModel.getSwitchSecond(MyApplication.channelSecond!!)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<WebURLCXX>() {
                    override fun onRequestSuccess(response: WebURLCXX) {
                        mView?.setSwitchSecond(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onSecondError(e)
                    }
                })
    }

}
