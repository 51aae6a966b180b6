/*
 * Drives the talk detail screen by relaying requests between the view and TalkDetailModel. Each
 * method first checks that a view is attached, then takes the stream the model returns, binds it
 * with the view's bindAutoDispose and subscribes with a RequestSubscribe. A success goes to the
 * view method that matches the request, and any failure goes to the view's shared onError. The
 * presenter keeps no state between calls, so a view must be attached before any request or the
 * call does nothing.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.TalkDetailContract
import com.vallavia.chn.mvp.model.TalkDetailModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.entity.CommentJson
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.JsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody

class TalkDetailPresenter: BasePresenter<TalkDetailContract.View>(), TalkDetailContract.Presenter {

    /**
     * One model instance is created with the presenter and used by all six requests.
     */
    private val mModel = TalkDetailModel()

    override fun getIsFollow(userId: Int, followId: Int) {
        // With no attached view the request is skipped entirely, so no callback fires and no error
        // reaches the view.
        if (isViewAttached()) {
            // mView!! relies on the attach check above, and the subscription is made on the result
            // of `as`, so it follows the view's bindAutoDispose binding.
            mModel.getIsFollow(userId,followId)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<Boolean>>() {
                        override fun onRequestSuccess(response: BaseBean<Boolean>) {
                            // A safe call is used here because the view may be gone by the time
                            // the response arrives.
                            mView?.setIsFollow(response)
                        }

                        // All six requests share this failure path, so onError alone does not tell
                        // the view which call failed.
                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    override fun followUser(userId: Int, followId: Int, isFollow: Boolean) {
        if (isViewAttached()) {
            mModel.followUser(userId,followId,isFollow)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.followUser(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    override fun getCommentData(pageNum: Int, talkId: Int) {
        if (isViewAttached()) {
            // CommentJson takes talkId first and pageNum second, the reverse of this method's
            // parameters; pageNum 2 with talkId 15 builds CommentJson(15, 2).
            val json = JsonUtils.setJson(CommentJson(talkId, pageNum))
            // Unlike the other requests, the comment page is sent to the model as a JSON request
            // body rather than as separate arguments.
            val body = RequestBody.create(MediaType.parse("application/json"), json)
            mModel.getCommentData(body)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<DataBean<CommentBean>>>() {
                        override fun onRequestSuccess(response: BaseBean<DataBean<CommentBean>>) {
                            mView?.setCommentData(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    override fun commentTalk(userId: Int, talkId: Int, content: String) {
        if (isViewAttached()) {
            mModel.commentTalk(userId,talkId,content)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.commentTalk(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    override fun isZan(userId: Int, talkId: Int, type: Int) {
        if (isViewAttached()) {
            mModel.isZan(userId,talkId,type)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<Double>>() {
                        override fun onRequestSuccess(response: BaseBean<Double>) {
                            mView?.isZan(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    override fun zanTalk(userId: Int, talkId: Int, type: Int, content: String) {
        if (isViewAttached()) {
            // The arguments go to the model in the order received, and neither type nor content is
            // checked here.
            mModel.zanTalk(userId,talkId,type,content)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.zanTalk(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }
}
