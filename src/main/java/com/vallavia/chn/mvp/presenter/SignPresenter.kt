/*
 * Forwards three requests for a user id to SignModel and hands each response to the view. All
 * three follow one pattern: do nothing when no view is attached, bind the request to the view's
 * lifecycle with bindAutoDispose, and send failures to the shared onError. The presenter keeps no
 * state of its own beyond the model, so the calls may be made in any order and each one starts a
 * fresh request.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.SignContract
import com.vallavia.chn.mvp.model.SignModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.Sign
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class SignPresenter : BasePresenter<SignContract.View>(), SignContract.Presenter {

    private val mModel = SignModel()

    /**
     * The response is passed on as an untyped BaseBean; reading the result from it is left to
     * setIsSign.
     */
    override fun getIsSign(userId: Int) {
        if (isViewAttached()) {
            mModel.getIsSign(userId)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.setIsSign(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    /**
     * Uses the same userId as the other calls. The view receives the response in setSignNow, and
     * no follow-up request for the list is triggered here.
     */
    override fun getSignNow(userId: Int) {
        if (isViewAttached()) {
            mModel.getSignNow(userId)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.setSignNow(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    /**
     * Typed as BaseBean<List<Sign>>, so the body is parsed into Sign items before setSignList
     * receives it.
     */
    override fun getSignList(userId: Int) {
        if (isViewAttached()) {
            mModel.getSignList(userId)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<List<Sign>>>() {
                        override fun onRequestSuccess(response: BaseBean<List<Sign>>) {
                            mView?.setSignList(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }


}
