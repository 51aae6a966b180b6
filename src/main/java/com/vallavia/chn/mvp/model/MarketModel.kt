/*
 * Implements MarketContract.Model by passing paging values to getMTickersData on the shared API
 * object. The stream is wrapped with RxThreadUtil.rxObservableSchedulerHelper().
 * HomeModel.getMarketData makes the same call.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.MarketContract
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class MarketModel : MarketContract.Model {

    override fun getMarketData(pageNum: Int, pageSize: Int): Observable<List<MTickersBean>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getMTickersData(pageNum, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
