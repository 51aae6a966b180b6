/*
 * Drives four requests through RecommendModel: a paged follow list for a user and type, a paged
 * talk feed for a project, a list of recommended users, and a follow or unfollow action. Each
 * request runs only while a view is attached and is bound with the view's bindAutoDispose
 * converter. Each then hands the response wrapper to a matching view setter, or the error to
 * onError. The calls share only the model and the view, so they can be issued in any order and may
 * complete out of order.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.RecommendContract
import com.vallavia.chn.mvp.model.RecommendModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

/**
 * presenter 控制 view model
 */
class RecommendPresenter : BasePresenter<RecommendContract.View>(), RecommendContract.Presenter {

    private val mModel = RecommendModel()

    /**
     * The type and paging values are passed to the model as given, with no range checks here.
     */
    override fun getFollow(userId: Int, type: Int, pageNum: Int, pageSize: Int) {
        if (isViewAttached()) {
            mModel.getFollow(userId, type, pageNum, pageSize).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<User>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<User>>) {
                        mView?.setFollow(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * The project string selects which feed is paged; pageNum and pageSize are forwarded
     * unchanged.
     */
    override fun getTalkData(project: String, pageNum: Int, pageSize: Int) {
        if (isViewAttached()) {
            mModel.getTalkData(project, pageNum, pageSize).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                        mView?.setTalkData(response)

                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }

                })
        }
    }

    override fun getRecommendUser(userId: Int) {
        if (isViewAttached()) {
            mModel.getRecommendUser(userId).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<List<User>>>() {
                    override fun onRequestSuccess(response: BaseBean<List<User>>) {
                        mView?.setRecommendUser(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }

                })
        }
    }

    /**
     * item and pos are not sent to the server; they are handed back with the response to the
     * view's followUser. For example, a tap on the user at position 3 comes back with pos 3 once
     * the call succeeds.
     */
    override fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int) {
        if (isViewAttached()) {
            mModel.followUser(userId, followId, isFollow).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        mView?.followUser(response, item, pos)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
