/*
 * Supplies the splash screen's two requests. Unlike the other models, these return plain types
 * rather than BaseBean wrappers: a String from a request body, and a WebURLCXX from a url.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.SplashContract
import com.dalbetra.baselib.entity.WebURLCXX
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable
import okhttp3.RequestBody

class SplashModel : SplashContract.Model {
    override fun getSwitchFirst(body: RequestBody): Observable<String> {
        return RetrofitUtil.getInstance().Api().getWebURL(body)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * url is passed straight to getWebURLCXX, and nothing here derives it from the first call's
     * String.
     */
    override fun getSwitchSecond(url: String): Observable<WebURLCXX> {
        return RetrofitUtil.getInstance().Api().getWebURLCXX(url)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
