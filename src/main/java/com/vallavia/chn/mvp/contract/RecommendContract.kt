/*
 * Declares roles for a recommendation page: a paged Talk feed, a recommended User list, the follow
 * list and follow actions. Unlike FindContract, the presenter's getTalkData takes project and
 * paging itself, matching the model one to one.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

interface RecommendContract {
    interface View : IBaseView {
        fun setTalkData(data: BaseBean<DataBean<Talk>>)

        /**
         * Recommended users come as a BaseBean of a plain List, while setFollow gets the paged
         * DataBean.
         */
        fun setRecommendUser(data: BaseBean<List<User>>)

        fun setFollow(data: BaseBean<DataBean<User>>)

        fun followUser(data: BaseBean<*>, item: User, pos: Int)
    }

    interface Model {
        fun getTalkData(project: String, pageNum: Int, pageSize: Int): Observable<BaseBean<DataBean<Talk>>>

        fun getRecommendUser(userId: Int): Observable<BaseBean<List<User>>>

        fun getFollow(userId: Int, type: Int, pageNum: Int, pageSize: Int): Observable<BaseBean<DataBean<User>>>

        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun getTalkData(project: String, pageNum: Int, pageSize: Int)

        fun getRecommendUser(userId: Int)

        fun getFollow(userId: Int, type: Int, pageNum: Int, pageSize: Int)

        /**
         * item and pos aren't sent to the model; they pair the reply with the list entry in the
         * view's followUser.
         */
        fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int)
    }
}
