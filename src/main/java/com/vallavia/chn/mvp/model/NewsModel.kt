/*
 * Implements NewsContract.Model with one forwarder that hands a caller-built parameter map to
 * getWindData, the same query FlashModel and HomeModel make. The stream is wrapped with
 * RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.NewsContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

import java.util.HashMap

class NewsModel : NewsContract.Model {

    override fun getWindData(params: HashMap<String, Any>): Observable<BaseBean<DataBean<WindStormBean>>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getWindData(params)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
