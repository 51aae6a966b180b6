/*
 * Implements PrivacyContract.Model by passing a url to getPrivacy and returning the emitted
 * String, wrapped with RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.PrivacyContract
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class PrivacyModel : PrivacyContract.Model {

    override fun getHtmlData(url: String): Observable<String> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getPrivacy(url)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
