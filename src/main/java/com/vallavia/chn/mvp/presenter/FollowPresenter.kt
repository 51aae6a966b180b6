/*
 * Wraps FollowModel requests for a user's follow list, their talks, user data, and follow or
 * unfollow actions, and forwards each result to the FollowContract view. Every method first checks
 * isViewAttached and does nothing otherwise, then subscribes through the view's bindAutoDispose
 * converter. Successes go to a matching view setter, and every failure goes to the view's onError.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.FollowContract
import com.vallavia.chn.mvp.model.FollowModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class FollowPresenter : BasePresenter<FollowContract.View>(), FollowContract.Presenter {
    private val mModel: FollowModel = FollowModel()

    /**
     * Arguments are passed to the model unchanged, so the caller controls paging through pageNum
     * and pageSize.
     */
    override fun getFollow(userId: Int, type: Int, pageNum: Int, pageSize: Int) {
        if (isViewAttached()) {
            mModel.getFollow(userId, type, pageNum, pageSize)
                .`as`(mView!!.bindAutoDispose())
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

    override fun getAllTalkByUserId(userId: Int) {
        if (isViewAttached()) {
            mModel.getAllTalkByUserId(userId)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                        mView?.setAllTalkByUserId(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getUserData() {
        if (isViewAttached()) {
            // The user id is fixed at -1 here instead of being taken as a parameter. The response
            // is a plain list, not the paged DataBean used by the other lookups.
            mModel.getUserData(-1)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<List<User>>>() {
                    override fun onRequestSuccess(response: BaseBean<List<User>>) {
                        mView?.setUserData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * item and pos are not sent to the model. The callback keeps them and hands them back with the
     * response, so the view can match the result to the entry it came from.
     */
    override fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int) {
        if (isViewAttached()) {
            mModel.followUser(userId, followId, isFollow)
                .`as`(mView!!.bindAutoDispose())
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
