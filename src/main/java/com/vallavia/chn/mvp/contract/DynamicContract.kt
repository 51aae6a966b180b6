/*
 * Declares the roles for showing one user's info, their Talk list and follow state. Each presenter
 * call returns Unit and takes the same ids as its model counterpart, which returns an Observable.
 * The view has a matching callback for each result, still wrapped in BaseBean.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

interface DynamicContract {
    interface View : IBaseView {
        fun setUserInfo(data: BaseBean<User>)

        fun setTalkData(data: BaseBean<DataBean<Talk>>)

        fun setIsFollow(data: BaseBean<Boolean>)

        /**
         * Gets an untyped BaseBean<*>, so only the wrapper's own fields can be read here.
         */
        fun followUser(data: BaseBean<*>)
    }

    interface Model {
        fun getUserInfo(userId: Int): Observable<BaseBean<User>>

        fun getTalkData(userId: Int): Observable<BaseBean<DataBean<Talk>>>

        /**
         * Needs both userId and followId; its Boolean answer has the view callback setIsFollow.
         */
        fun getIsFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>>

        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun getUserInfo(userId: Int)

        fun getTalkData(userId: Int)

        fun getIsFollow(userId: Int, followId: Int)

        fun followUser(userId: Int, followId: Int, isFollow: Boolean)
    }
}
