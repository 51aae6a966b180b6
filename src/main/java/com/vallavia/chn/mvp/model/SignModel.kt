/*
 * Backs the sign screen with three requests keyed only by user_id: the sign list, signNow and
 * hasSign. Each builds its Observable from RetrofitUtil's Api object and RxThreadUtil's
 * transformer. Subscribing, and any order between the calls, is left to the caller.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.SignContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.Sign
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class SignModel : SignContract.Model {
    override fun getSignList(user_id: Int): Observable<BaseBean<List<Sign>>> {
        return RetrofitUtil.getInstance().Api().getSignList(user_id)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getSignNow(user_id: Int): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().signNow(user_id)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getIsSign(user_id: Int): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().hasSign(user_id)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
