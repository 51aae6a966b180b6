/*
 * Declares roles for Sign records by user id: a Sign list, a status check and a sign-now action.
 * Each is a model Observable with a matching view setter.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.Sign

import io.reactivex.Observable

interface SignContract {
    interface View : IBaseView {
        fun setSignList(data: BaseBean<List<Sign>>)

        fun setIsSign(data: BaseBean<*>)

        fun setSignNow(data: BaseBean<*>)
    }

    interface Model {
        fun getSignList(userId: Int): Observable<BaseBean<List<Sign>>>

        /**
         * Replies here and from getSignNow are BaseBean<*>, so the view sees only the wrapper's
         * fields.
         */
        fun getIsSign(userId: Int): Observable<BaseBean<*>>

        fun getSignNow(userId: Int): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun getSignList(userId: Int)

        fun getIsSign(userId: Int)

        fun getSignNow(userId: Int)
    }
}
