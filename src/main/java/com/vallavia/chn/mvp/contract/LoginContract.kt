/*
 * Declares the login flow. The presenter takes no arguments, so phone, password and the check
 * state come from the view's getters, and checkForm returns a Boolean for validating before login.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

interface LoginContract {
    interface View : IBaseView {
        fun getPhone(): String

        fun getPassWord(): String

        fun getIsCheck(): Boolean

        fun showToastView(msg: String)

        fun login(data: BaseBean<User>)
    }

    interface Model {
        /**
         * Also needs type, project and code, which no view getter provides.
         */
        fun login(phone: String, password: String, type: Int, project: String, code: String): Observable<BaseBean<User>>
    }

    interface Presenter {
        fun checkForm(): Boolean

        fun login()
    }
}
