/*
 * Drives the registration screen: it reads phone, password and code from the attached view, checks
 * them locally and sends requests through RegisterModel. Each request is bound to the view's
 * lifecycle with bindAutoDispose. Results go back to the view's register or senCode callbacks, and
 * failures go to onError. The view is expected to call checkCode before sendCode and checkForm
 * before register, because those two request methods do no checking of their own.
 */
package com.vallavia.chn.mvp.presenter

import android.text.TextUtils
import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.RegisterContract
import com.vallavia.chn.mvp.model.RegisterModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.VerificationUtils

/**
 * Describe: 注册活动P层
 */

class RegisterPresenter : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    /**
     * Created with the presenter and reused for every request it sends.
     */
    private val mModel = RegisterModel()

    /**
     * The password is passed as both the second and third arguments, and the trailing 1 and
     * "YTNews" are fixed values sent with every registration.
     */
    override fun register() {
        if (isViewAttached()) {
            mModel.register(mView!!.getPhone(), mView!!.getPassword(), mView!!.getPassword(),
                    mView!!.getCode(),1,"YTNews")
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            // mView?. skips the callback if the view has been detached by the time
                            // the response arrives.
                            mView?.register(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    override fun sendCode() {
        if (isViewAttached()) {
            mModel.sendCode(mView!!.getPhone(),"YT", "bian", 1)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.senCode(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single toast: empty
     * phone, phone not 11 characters or rejected by VerificationUtils.matcherAccount, empty
     * password, empty code, then the agreement checkbox. It returns false without a toast if no
     * view is attached. Example: a 10-digit phone fails at the length check, before the password
     * is looked at.
     */
    override fun checkForm() = if (isViewAttached()) {
        val phone = mView?.getPhone()
        val password = mView?.getPassword()
        val code = mView?.getCode()
        if (TextUtils.isEmpty(phone)) {
            mView?.showToastView("请输入手机号")
            false
        } else if (phone?.length == 11) {
            if (!VerificationUtils.matcherAccount(phone)) {
                mView?.showToastView("手机号格式不正确")
                false
            } else if (TextUtils.isEmpty(password)) {
                mView?.showToastView("请输入密码")
                false
            } else if (TextUtils.isEmpty(code)) {
                mView?.showToastView("请输入验证码")
                false
            } else if (!mView!!.getIsCheck()) {
                mView?.showToastView("请先阅读同意用户协议与隐私政策")
                false
            } else {
                true
            }
        } else {
            mView?.showToastView("手机号格式不正确")
            false
        }
    } else {
        false
    }

    /**
     * Applies the same phone checks as checkForm but skips password, code and agreement, so a code
     * can be requested before the rest of the form is filled.
     */
    override fun checkCode() = if (isViewAttached()) {
        val phone = mView?.getPhone()
        if (TextUtils.isEmpty(phone)) {
            mView?.showToastView("请输入手机号")
            false
        } else if (phone?.length == 11) {
            if (!VerificationUtils.matcherAccount(phone)) {
                mView?.showToastView("手机号格式不正确")
                false
            } else {
                true
            }
        } else {
            mView?.showToastView("手机号格式不正确")
            false
        }
    } else {
        false
    }

}
