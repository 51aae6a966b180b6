/*
 * Declares roles for editing a User: uploadImg sends a multipart image part and yields a bare
 * String, and updateUser sends the edited User and yields an untyped BaseBean.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

import okhttp3.MultipartBody

interface EditContract {
    interface View : IBaseView {
        fun updateUser(data: BaseBean<*>)

        fun uploadImg(data: String)
    }

    interface Model {
        fun updateUser(user: User): Observable<BaseBean<*>>

        fun uploadImg(part: MultipartBody.Part): Observable<String>
    }

    interface Presenter {
        fun updateUser(user: User)

        fun uploadImg(part: MultipartBody.Part)
    }
}
