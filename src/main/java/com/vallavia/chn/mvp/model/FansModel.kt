/*
 * Implements FansContract.Model with two forwarders to the shared API object: a paged follow list
 * and a follow toggle. Both requests are identical to those in FollowModel.getFollow and
 * FollowModel.followUser. Each result is wrapped with RxThreadUtil.rxObservableSchedulerHelper()
 * via compose.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.FansContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class FansModel : FansContract.Model {

    override fun getFollowList(
        userId: Int,
        type: Int,
        pageNumber: Int,
        pageSize: Int
    ): Observable<BaseBean<DataBean<User>>> {
        // userId, type, pageNumber and pageSize go to getUserFollowList in that order, unchanged.
        // Which list type means fans is decided by the caller's value.
        return RetrofitUtil
            .getInstance()
            .Api()
            .getUserFollowList(userId, type, pageNumber, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .follow(userId, followId, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
