/*
 * Declares roles for a screen combining market tickers, a news flash and WindStormBean data, with
 * the same flash and wind method shapes as FlashContract plus a market list.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.entity.WindStormBean

import io.reactivex.Observable

import java.util.HashMap

interface HomeContract {
    interface View : IBaseView {
        fun setMarketData(data: List<MTickersBean>)

        fun setFlashData(data: NewsFlash)

        fun setWindData(data: BaseBean<DataBean<WindStormBean>>)
    }

    interface Model {
        fun getFlashData(params: HashMap<String, String>): Observable<NewsFlash>

        /**
         * Returns a plain List, not wrapped in BaseBean like the other two calls.
         */
        fun getMarketData(pageNum: Int, pageSize: Int): Observable<List<MTickersBean>>

        fun getWindData(params: HashMap<String, Any>): Observable<BaseBean<DataBean<WindStormBean>>>
    }

    interface Presenter {
        fun getFlashData(lastId: Int)

        /**
         * Takes no paging, although the model's getMarketData needs pageNum and pageSize, so the
         * implementation chooses them.
         */
        fun getMarketData()

        fun getWindData()
    }
}
