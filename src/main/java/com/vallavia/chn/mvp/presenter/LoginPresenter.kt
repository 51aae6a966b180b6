/*
 * Validates the login form held by the LoginContract view and sends the phone and password to
 * LoginModel. The view supplies the inputs through getPhone, getPassWord and getIsCheck, and the
 * presenter reports problems back through showToastView.
 */
package com.vallavia.chn.mvp.presenter

import android.text.TextUtils
import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.LoginContract
import com.vallavia.chn.mvp.model.LoginModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.VerificationUtils

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {
    private val model: LoginModel = LoginModel()

    override fun login() {
        if (isViewAttached()) {
            // The phone and password are read from the view at call time. login itself does not
            // run checkForm, so validation is a separate call.
            model.login(mView!!.getPhone(), mView!!.getPassWord(), 1, "YTNews", "000000")
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<User>>() {
                    override fun onRequestSuccess(response: BaseBean<User>) {
                        mView?.login(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone, a
     * length other than 11, a failed matcherAccount, empty password, then the unchecked agreement.
     * A 10-digit phone gets the format message. With no view attached, the result is false.
     */
    override fun checkForm(): Boolean {
        if (isViewAttached()) {
            val phone = mView?.getPhone()
            val passWord = mView?.getPassWord()
            if (TextUtils.isEmpty(phone)) {
                mView?.showToastView("请输入手机号")
                return false
            } else if (phone == null || phone.length != 11) {
                mView?.showToastView("手机号格式不正确")
                return false
            } else if (!VerificationUtils.matcherAccount(phone)) {
                mView?.showToastView("手机号格式不正确")
                return false
            } else if (TextUtils.isEmpty(passWord)) {
                mView?.showToastView("请输入密码")
                return false
            } else if (!mView!!.getIsCheck()) {
                mView?.showToastView("请先阅读同意用户协议与隐私政策")
                return false
            }
            return true
        }
        return false
    }
}
