/*
 * Declares roles for a paged ticker list: the presenter takes the same pageNum and pageSize the
 * model needs, and the plain List<MTickersBean> has the setter setMarketData.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.MTickersBean

import io.reactivex.Observable

interface MarketContract {
    interface View : IBaseView {
        fun setMarketData(data: List<MTickersBean>)
    }

    interface Model {
        fun getMarketData(pageNum: Int, pageSize: Int): Observable<List<MTickersBean>>
    }

    interface Presenter {
        fun getMarketData(pageNum: Int, pageSize: Int)
    }
}
