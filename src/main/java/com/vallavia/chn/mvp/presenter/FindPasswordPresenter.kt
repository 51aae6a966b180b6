/*
 * Runs a phone-based password reset through FindPasswordModel: it sends a verification code and
 * then resets the password, with checkCode and checkForm validating the view's fields. This class
 * never calls the checks itself, so the view must call checkCode before sendCode and checkForm
 * before resetPassword for validation to happen. Every field is read from the view at call time
 * and never stored.
 */
package com.vallavia.chn.mvp.presenter

import android.text.TextUtils

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.FindPasswordContract
import com.vallavia.chn.mvp.model.FindPasswordModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.VerificationUtils

class FindPasswordPresenter : BasePresenter<FindPasswordContract.View>(), FindPasswordContract.Presenter {
    private val mModel = FindPasswordModel()

    override fun resetPassword() {
        if (!isViewAttached()) return
        // The same getPassword value fills both the second and third arguments, and the literal
        // "YTNews" is sent with every reset.
        mModel.resetPassword(
            mView!!.getPhone(), mView!!.getPassword(),mView!!.getPassword(), mView!!.getCode(), "YTNews"
        ).`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                override fun onRequestSuccess(response: BaseBean<*>) {
                    mView?.resetPassword(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun sendCode() {
        if (!isViewAttached()) return
        // Only the phone comes from the view; "YT", "bian" and 3 are fixed on every code request.
        mModel.sendCode(mView!!.getPhone(), "YT", "bian", 3).`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                override fun onRequestSuccess(response: BaseBean<*>) {
                    mView?.senCode(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun checkForm(): Boolean {
        // With no view there are no fields to read, so the form counts as invalid.
        if (!isViewAttached()) return false
        val phone = mView?.getPhone()
        val password = mView?.getPassword()
        val code = mView?.getCode()
        // The branches run in order and stop at the first failure with one toast, so an empty
        // phone with an empty code reports only the phone; the password is checked for emptiness
        // only.
        when {
            TextUtils.isEmpty(phone) -> {
                mView?.showToastView("请输入手机号")
                return false
            }
            // A null phone was already caught by isEmpty, so this rejects any other length than
            // 11, such as a 10-digit number, before matcherAccount runs with the same message.
            phone?.length != 11 -> {
                mView?.showToastView("手机号格式不正确")
                return false
            }
            !VerificationUtils.matcherAccount(phone) -> {
                mView?.showToastView("手机号格式不正确")
                return false
            }

            TextUtils.isEmpty(password) -> {
                mView?.showToastView("请输入密码")
                return false
            }

            TextUtils.isEmpty(code) -> {
                mView?.showToastView("请输入验证码")
                return false
            }
        }
        return true
    }

    /**
     * Validates only the phone, which is the only field sendCode reads from the view.
     */
    override fun checkCode(): Boolean {
        if (!isViewAttached()) return false
        val phone = mView?.getPhone()
        when {
            TextUtils.isEmpty(phone) -> {
                mView?.showToastView("请输入手机号")
                return false
            }
            phone?.length != 11 -> {
                mView?.showToastView("手机号格式不正确")
                return false
            }
            !VerificationUtils.matcherAccount(phone) -> {
                mView?.showToastView("手机号格式不正确")
                return false
            }
        }
        return true
    }
}
