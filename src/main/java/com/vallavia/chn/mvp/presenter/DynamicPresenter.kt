/*
 * Drives four network calls through DynamicModel: a user's info, their talk data, whether one user
 * follows another, and following or unfollowing. Every method follows the same order. It returns
 * when no view is attached, binds the request to the view's auto-dispose scope, then passes the
 * response to the matching view method or any failure to onError. The presenter keeps no state
 * besides its model, so calls are independent and results arrive in whatever order the responses
 * come back.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.DynamicContract
import com.vallavia.chn.mvp.model.DynamicModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class DynamicPresenter : BasePresenter<DynamicContract.View>(), DynamicContract.Presenter {
    private val mModel = DynamicModel()

    override fun getUserInfo(userId: Int) {
        // Returning here keeps the mView!! below from running without a view; the callbacks use
        // mView? because the view may be gone by the time a response lands.
        if (!isViewAttached()) return
        mModel.getUserInfo(userId)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<User>>() {
                override fun onRequestSuccess(response: BaseBean<User>) {
                    mView?.setUserInfo(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun getTalkData(userId: Int) {
        if (!isViewAttached()) return
        mModel.getTalkData(userId)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                    mView?.setTalkData(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun getIsFollow(userId: Int, followId: Int) {
        if (!isViewAttached()) return
        mModel.getIsFollow(userId, followId)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<Boolean>>() {
                // The Boolean inside the BaseBean is passed on unread, and the view decides what
                // the follow state means.
                override fun onRequestSuccess(response: BaseBean<Boolean>) {
                    mView?.setIsFollow(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun followUser(userId: Int, followId: Int, isFollow: Boolean) {
        if (!isViewAttached()) return
        // isFollow is forwarded unchanged to the model, and the view receives an untyped response,
        // so it must know which action it asked for.
        mModel.followUser(userId, followId, isFollow)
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
