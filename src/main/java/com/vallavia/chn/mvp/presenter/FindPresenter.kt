/*
 * Fetches two lists of talk items from TalkModel and hands each result to the attached
 * FindContract view. Both methods follow the same pattern. They skip the call when no view is
 * attached, pass the request through the view's bindAutoDispose converter, and then route success
 * to a view setter and failure to onError. They differ only in the second argument given to
 * getTalkData and in which setter receives the data.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.FindContract
import com.vallavia.chn.mvp.model.TalkModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class FindPresenter : BasePresenter<FindContract.View>(), FindContract.Presenter {
    /**
     * One model instance is created with the presenter and reused for every request.
     */
    private val mModel: TalkModel = TalkModel()

    override fun getNewTalkData() {
        if (isViewAttached()) {
            mModel.getTalkData("YTNews", 1, 10)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                        mView?.setNewTalkData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getHotTalkData() {
        if (isViewAttached()) {
            mModel.getTalkData("YTNews", 2, 10)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                        mView?.setHotTalkData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
