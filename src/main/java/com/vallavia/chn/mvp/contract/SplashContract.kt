/*
 * Declares two lookups: getSwitchFirst posts a RequestBody and yields a String, and
 * getSwitchSecond fetches by URL and yields a WebURLCXX.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.WebURLCXX
import com.dalbetra.baselib.net.ExceptBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface SplashContract {
    interface View : IBaseView {
        fun setSwitchFirst(data: String)
        /**
         * Each lookup has its own error callback taking an ExceptBean, so the view can react to
         * either failure separately.
         */
        fun onFirstError(e: ExceptBean)
        fun setSwitchSecond(data: WebURLCXX)
        fun onSecondError(e: ExceptBean)
    }

    interface Model {
        fun getSwitchFirst(body: RequestBody): Observable<String>
        fun getSwitchSecond(url: String): Observable<WebURLCXX>
    }

    interface Presenter {
        fun getSwitchFirst()
        fun getSwitchSecond()
    }
}
