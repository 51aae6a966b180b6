/*
 * Fetches one page of market tickers through MarketModel and passes the resulting list to the
 * attached view, or the wrapped error to its onError. The stream is converted with the view's
 * bindAutoDispose binding before subscribing.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.MarketContract
import com.vallavia.chn.mvp.model.MarketModel
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

/**
 * presenter 控制 view model
 */
class MarketPresenter : BasePresenter<MarketContract.View>(), MarketContract.Presenter {
    private val model = MarketModel()
    override fun getMarketData(pageNum: Int, pageSize: Int) {
        // With no view attached, the call does nothing: no request is made and no callback fires.
        if (isViewAttached()) {
            model.getMarketData(pageNum, pageSize).`as`(mView!!.bindAutoDispose()).subscribe(object :
                RequestSubscribe<List<MTickersBean>>() {
                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }

                override fun onRequestSuccess(response: List<MTickersBean>) {
                    mView?.setMarketData(response)
                }

            })
        }
    }

}
