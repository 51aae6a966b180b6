/*
 * Implements FlashContract.Model by forwarding caller-built parameter maps to two API queries and
 * wrapping each stream with RxThreadUtil.rxObservableSchedulerHelper(). HomeModel and NewsModel
 * make the same requests.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.FlashContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

import java.util.HashMap

class FlashModel : FlashContract.Model {

    /**
     * The map is handed over as given, with no keys added or checked. getNewsFlash emits NewsFlash
     * directly, not a BaseBean.
     */
    override fun getFlashData(params: HashMap<String, String>): Observable<NewsFlash> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getNewsFlash(params)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * This map has Any values, unlike getFlashData's String map, so non-string parameters can be
     * passed.
     */
    override fun getWindData(params: HashMap<String, Any>): Observable<BaseBean<DataBean<WindStormBean>>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getWindData(params)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
