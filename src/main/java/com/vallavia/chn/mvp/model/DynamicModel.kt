/*
 * Implements DynamicContract.Model with four stateless forwarders: follow or unfollow, fetch a
 * user, fetch that user's talks, and ask whether one user follows another. Each call fetches the
 * shared API object afresh and wraps its stream with RxThreadUtil.rxObservableSchedulerHelper().
 * No method depends on another having run first.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.DynamicContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class DynamicModel : DynamicContract.Model {

    /**
     * All three arguments are passed straight to follow. The same call appears in FansModel and
     * FollowModel, so a change to its parameters touches all three.
     */
    override fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .follow(userId, followId, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getUserInfo(userId: Int): Observable<BaseBean<User>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getUser(userId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * The last two arguments are fixed at 1 and 20, so callers can only choose the user.
     * FollowModel.getAllTalkByUserId makes the identical request.
     */
    override fun getTalkData(userId: Int): Observable<BaseBean<DataBean<Talk>>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getAllTalkByUserId(userId, 1, 20)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * The answer comes back wrapped as BaseBean<Boolean>. Unwrapping it and handling a failed call
     * are left to the caller.
     */
    override fun getIsFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .isFollow(userId, followId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
