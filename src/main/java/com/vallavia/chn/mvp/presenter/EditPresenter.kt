/*
 * Uploads an image part and updates a User through EditModel, returning each result to the
 * attached view or any failure to onError. The two calls are independent here: nothing in this
 * class links an upload's returned string to the User later passed to updateUser.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.EditContract
import com.vallavia.chn.mvp.model.EditModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import okhttp3.MultipartBody

class EditPresenter : BasePresenter<EditContract.View>(), EditContract.Presenter {
    private val mModel = EditModel()
    override fun uploadImg(part: MultipartBody.Part) {
        if (!isViewAttached()) return
        mModel.uploadImg(part)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<String>() {
                // Unlike the other calls, this response is a bare String rather than a BaseBean,
                // so the view gets it without a wrapper.
                override fun onRequestSuccess(response: String) {
                    mView?.uploadImg(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun updateUser(user: User) {
        if (!isViewAttached()) return
        mModel.updateUser(user)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                override fun onRequestSuccess(response: BaseBean<*>) {
                    mView?.updateUser(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }
}
