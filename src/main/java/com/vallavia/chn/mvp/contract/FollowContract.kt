/*
 * Declares roles for a follow page: a paged User list from getFollow, a Talk list by user id, a
 * User list and follow actions. Each presenter call returns Unit, its model counterpart returns an
 * Observable, and the view has a callback for each result.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

interface FollowContract {
    interface View : IBaseView {
        fun setUserData(data: BaseBean<List<User>>)

        fun setAllTalkByUserId(data: BaseBean<DataBean<Talk>>)

        fun setFollow(data: BaseBean<DataBean<User>>)

        fun followUser(data: BaseBean<*>, item: User, pos: Int)
    }

    interface Model {
        fun getFollow(userId: Int, type: Int, pageNum: Int, pageSize: Int): Observable<BaseBean<DataBean<User>>>

        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>

        fun getAllTalkByUserId(userId: Int): Observable<BaseBean<DataBean<Talk>>>

        fun getUserData(userId: Int): Observable<BaseBean<List<User>>>
    }

    interface Presenter {
        fun getFollow(userId: Int, type: Int, pageNum: Int, pageSize: Int)

        /**
         * item and pos never reach the model; they exist so the reply can be matched to that entry
         * in the view's followUser.
         */
        fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int)

        fun getAllTalkByUserId(userId: Int)

        /**
         * Takes no userId, unlike the model's getUserData, so the implementation must supply it.
         */
        fun getUserData()
    }
}
