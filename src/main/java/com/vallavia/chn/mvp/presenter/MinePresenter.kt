/*
 * Loads a user's profile by id through MineModel. It delivers the whole BaseBean wrapper, not just
 * the User, to the view's setUserInfo, and failures go to onError.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.MineContract
import com.vallavia.chn.mvp.model.MineModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {

    private val mModel = MineModel()

    override fun getUserInfo(userId: Int) {
        if (isViewAttached()) {
            // The view was checked just above, so mView!! is used here. The callbacks use mView?.
            // because the view may be gone when the response arrives, and then the result is
            // dropped silently.
            mModel.getUserInfo(userId).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<User>>() {
                    override fun onRequestSuccess(response: BaseBean<User>) {
                        mView?.setUserInfo(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
