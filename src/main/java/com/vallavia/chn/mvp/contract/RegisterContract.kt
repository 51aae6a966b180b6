/*
 * Declares the sign-up flow, shaped like FindPasswordContract plus getIsCheck. The presenter calls
 * take no arguments, so inputs come from the view's getters, and checkForm and checkCode return
 * Booleans for validation.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean

import io.reactivex.Observable

interface RegisterContract {
    interface View : IBaseView {
        fun getPhone(): String

        fun getPassword(): String

        fun getCode(): String

        fun getIsCheck(): Boolean

        fun showToastView(msg: String)

        fun senCode(data: BaseBean<*>)

        fun register(data: BaseBean<*>)
    }

    interface Model {
        fun sendCode(phone: String, project: String, name: String, type: Int): Observable<BaseBean<*>>

        /**
         * Also takes a type and a project, which no view getter supplies.
         */
        fun register(phone: String, password: String, confirmPassword: String, code: String, type: Int, project: String): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun checkForm(): Boolean

        fun checkCode(): Boolean

        fun sendCode()

        fun register()
    }
}
