/*
 * Implements MineContract.Model with one user lookup: the same getUser request as
 * DynamicModel.getUserInfo, wrapped with RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.MineContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class MineModel : MineContract.Model {
    override fun getUserInfo(userId: Int): Observable<BaseBean<User>> {
        return RetrofitUtil.getInstance().Api().getUser(userId).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
