/*
 * Declares roles for a paged User list and following from it. The presenter's followUser also
 * takes the list item and its position, which the model never receives, so they can be handed back
 * with the reply to the view's followUser.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

interface FansContract {
    interface View : IBaseView {
        fun setFollowList(data: BaseBean<DataBean<User>>)

        fun followUser(data: BaseBean<*>, item: User, pos: Int)
    }

    interface Model {
        fun getFollowList(userId: Int, type: Int, pageNumber: Int, pageSize: Int): Observable<BaseBean<DataBean<User>>>

        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun getFollowList(userId: Int, type: Int, pageNumber: Int, pageSize: Int)

        fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int)
    }
}
