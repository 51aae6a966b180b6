/*
 * Declares the password reset flow. The presenter methods take no arguments, so phone, password
 * and code are available only through the view's getters. checkForm and checkCode return Booleans
 * for validating before a request, and showToastView lets the view show a message.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean

import io.reactivex.Observable

interface FindPasswordContract {
    interface View : IBaseView {
        fun getPhone(): String

        fun getPassword(): String

        fun getCode(): String

        fun showToastView(msg: String)

        fun senCode(data: BaseBean<*>)

        fun resetPassword(data: BaseBean<*>)
    }

    interface Model {
        fun sendCode(phone: String, project: String, name: String, type: Int): Observable<BaseBean<*>>

        /**
         * Takes password and confirmPassword separately, plus a project that no view getter
         * supplies.
         */
        fun resetPassword(phone: String, password: String, confirmPassword: String, code: String, project: String): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun checkForm(): Boolean

        fun checkCode(): Boolean

        fun sendCode()

        fun resetPassword()
    }
}
