/*
 * Implements FollowContract.Model with four forwarders: a paged follow list, a follow toggle, a
 * user's talks and a user list from getRecommandUserList. None keeps state or needs another to run
 * first. Each fetches the API object on every call and wraps the stream with
 * RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.FollowContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class FollowModel : FollowContract.Model {

    override fun getFollow(
        userId: Int,
        type: Int,
        pageNum: Int,
        pageSize: Int
    ): Observable<BaseBean<DataBean<User>>> {

        return RetrofitUtil
            .getInstance()
            .Api()
            .getUserFollowList(userId, type, pageNum, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .follow(userId, followId, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * The last two arguments are fixed at 1 and 20, so paging can't be changed from here. This
     * matches DynamicModel.getTalkData.
     */
    override fun getAllTalkByUserId(userId: Int): Observable<BaseBean<DataBean<Talk>>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getAllTalkByUserId(userId, 1, 20)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * Despite the method name, this calls getRecommandUserList and returns a plain list rather
     * than a paged DataBean.
     */
    override fun getUserData(userId: Int): Observable<BaseBean<List<User>>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getRecommandUserList(userId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
