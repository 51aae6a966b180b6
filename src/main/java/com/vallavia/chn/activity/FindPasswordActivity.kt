/*
 * Runs a password-reset screen. Each button first asks the presenter to validate the form
 * (checkCode or checkForm). It then requests a verification code or a password reset. The
 * presenter reads the fields through the getters and replies through senCode, resetPassword or
 * onError, and each of these hides the loading dialog shown before the request. A successful code
 * send starts a 60-second countdown on a main-looper Handler, and isCanGetCode blocks new code
 * requests until it ends. onDestroy removes the pending runnable so no tick reaches the views
 * afterwards.
 */
package com.vallavia.chn.activity

import android.os.Handler
import android.os.Looper
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.FindPasswordContract
import com.vallavia.chn.mvp.presenter.FindPasswordPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.activity_reset_password.*

/**
 * 忘记密码
 */
class FindPasswordActivity : BaseMvpActivity<FindPasswordPresenter>(),
    FindPasswordContract.View {

    private var isShowPsd = false


    // Seconds left in the countdown, set back to 60 on each successful send.
    private var second = 60


    private var isCanGetCode = true // 当前是否可以获取验证码

    private val mHandler = Handler(Looper.getMainLooper())

    // Decrements before checking, so the first tick, one second after the send, shows 59s. It
    // reposts itself each second until second reaches 0, about 60 seconds after the send, and then
    // restores the label and allows a new request.
    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            second--
            if (second > 0) {
                isCanGetCode = false
                tv_get_code.text = "${second}s后重试"
                mHandler.postDelayed(this, 1000)
            } else {
                isCanGetCode = true
                tv_get_code.text = "获取验证码"
            }
        }
    }


    override fun initView() {
        setBarTextColorIsDark(true)



        iv_back.setOnClickListener { finish() }


        tv_get_code.setOnClickListener {
            // isCanGetCode is tested first, so checkCode is not run at all while the countdown is
            // active.
            if (isCanGetCode && mPresenter.checkCode()) {
                showLoading("获取验证码中")
                mPresenter.sendCode()
            }
        }

        tv_reset.setOnClickListener {
            if (mPresenter.checkForm()) {
                showLoading("重置密码中")
                mPresenter.resetPassword()
            }
        }

    }

    override fun createPresenter(): FindPasswordPresenter {
        return FindPasswordPresenter()
    }


    override fun resetPassword(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess()) {
            showToast("修改密码成功")
            finish()
        } else
            showToast(data.msg)
    }

    override fun senCode(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess()) {
            showToast("验证码已发送至您的手机")
            second = 60
            isCanGetCode = false
            // Only one countdown chain can run, because isCanGetCode stays false until the chain
            // ends and so blocks a second send.
            mHandler.postDelayed(mRunnable, 1000)
        } else
            showToast(data.msg)
    }

    override fun getPassword(): String {
        return et_password.text.toString()
    }

    override fun getPhone(): String {
        return et_phone.text.toString()
    }

    override fun getCode(): String {
        return et_code.text.toString()
    }

    override fun showToastView(msg: String) {
        showToast(msg)
    }


    // Only the loading dialog is dismissed, with no message shown and no countdown started.
    override fun onError(e: ExceptBean) {
        hideLoading()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_reset_password
    }

    override fun onDestroy() {
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }


}
