/*
 * Loads one page of talks for a project into the talk list view. When a view is attached it asks
 * TalkModel for the page, binds the stream to the view through bindAutoDispose, and sends a
 * success to setTalkData or a failure to onError.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.TalkContract
import com.vallavia.chn.mvp.model.TalkModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class TalkPresenter: BasePresenter<TalkContract.View>(),TalkContract.Presenter {

    private val mModel = TalkModel()

    override fun getTalkData(project: String, pageNum: Int, pageSize: Int) {
        // With no attached view the request is never made, and pageNum and pageSize are passed on
        // unchecked.
        if (isViewAttached()) {
            mModel.getTalkData(project,pageNum,pageSize)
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
    }
}
