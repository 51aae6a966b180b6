/*
 * Implements EditContract.Model by forwarding a profile update and an image upload to the shared
 * API object. Each is wrapped with RxThreadUtil.rxObservableSchedulerHelper() via compose, and the
 * class keeps no state.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.EditContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

import okhttp3.MultipartBody

class EditModel : EditContract.Model {

    override fun updateUser(user: User): Observable<BaseBean<*>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .updateUser(user)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * Unlike updateUser, this emits a plain String rather than a BaseBean, so callers read the raw
     * value. PublishModel.uploadImg is the same request.
     */
    override fun uploadImg(part: MultipartBody.Part):Observable<String> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .uploadImg(part)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
