/*
 * Gathers the talk detail screen's requests: loading comments, posting a comment, checking and
 * changing follow state, and checking and performing the Zan operation. Each method gets
 * RetrofitUtil's Api object, calls one endpoint with its arguments unchanged and composes
 * RxThreadUtil's transformer. The caller subscribes and decides the order of calls.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.TalkDetailContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable
import okhttp3.RequestBody

//动态详情
class TalkDetailModel: TalkDetailContract.Model {

    /**
     * The comment query arrives already packed in a RequestBody, so its fields are built by the
     * caller, not here.
     */
    override fun getCommentData(body: RequestBody): Observable<BaseBean<DataBean<CommentBean>>> {
        return RetrofitUtil.getInstance().Api().getCommentList(body)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun commentTalk(
        user_id: Int,
        talk_id: Int,
        content: String
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().commentTalk(user_id, talk_id, content)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getIsFollow(user_id: Int, other_id: Int): Observable<BaseBean<Boolean>> {
        return RetrofitUtil.getInstance().Api().isFollow(user_id, other_id)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun followUser(
        user_id: Int,
        follow_id: Int,
        isFollow: Boolean
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().follow(user_id, follow_id, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * The result is typed as Double inside BaseBean, so callers read a number from this check
     * rather than a Boolean.
     */
    override fun isZan(user_id: Int, talk_id: Int, type: Int): Observable<BaseBean<Double>> {
        return RetrofitUtil.getInstance().Api().getIsZan(user_id, talk_id, type)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * Calls userTalkOperation with type and content untouched, and makes no choice based on type
     * itself.
     */
    override fun zanTalk(user_id: Int, talk_id: Int, type: Int, content: String): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().userTalkOperation(user_id, talk_id, type, content)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }


}
