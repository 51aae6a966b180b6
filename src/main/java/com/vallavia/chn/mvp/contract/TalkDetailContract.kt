/*
 * Declares roles for one Talk's detail page: follow status and follow action, a paged comment
 * list, the isZan query, commenting and zanTalk. Each presenter call returns Unit, its model
 * counterpart returns an Observable, and the view has a callback of the same name for each result,
 * except getIsFollow and getCommentData, whose callbacks carry a set prefix.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.entity.DataBean

import io.reactivex.Observable

import okhttp3.RequestBody

interface TalkDetailContract {
    interface View : IBaseView {
        fun setIsFollow(data: BaseBean<Boolean>)

        fun setCommentData(data: BaseBean<DataBean<CommentBean>>)

        /**
         * The reply carries a Double, not a Boolean.
         */
        fun isZan(data: BaseBean<Double>)

        fun commentTalk(data: BaseBean<*>)

        fun zanTalk(data: BaseBean<*>)

        fun followUser(data: BaseBean<*>)
    }

    interface Model {
        fun getIsFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>>

        /**
         * Takes a prebuilt RequestBody, while the presenter's getCommentData takes pageNum and
         * talkId, so the implementation builds the body from them.
         */
        fun getCommentData(body: RequestBody): Observable<BaseBean<DataBean<CommentBean>>>

        fun isZan(userId: Int, talkId: Int, type: Int): Observable<BaseBean<Double>>

        fun commentTalk(userId: Int, talkId: Int, content: String): Observable<BaseBean<*>>

        /**
         * Takes the same userId, talkId and type as isZan, plus a content String.
         */
        fun zanTalk(userId: Int, talkId: Int, type: Int, content: String): Observable<BaseBean<*>>

        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun getIsFollow(userId: Int, followId: Int)

        fun getCommentData(pageNum: Int, talkId: Int)

        fun isZan(userId: Int, talkId: Int, type: Int)

        fun commentTalk(userId: Int, talkId: Int, content: String)

        fun zanTalk(userId: Int, talkId: Int, type: Int, content: String)

        fun followUser(userId: Int, followId: Int, isFollow: Boolean)
    }
}
