/*
 * Registration screen that validates input through RegisterPresenter and shows its answers. The
 * get-code button is locked by a 60 second countdown run on a main-thread Handler.
 */
package com.vallavia.chn.activity

import android.os.Handler
import android.os.Looper
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.RegisterContract
import com.vallavia.chn.mvp.presenter.RegisterPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 注册
 */
class RegisterActivity : BaseMvpActivity<RegisterPresenter>(), RegisterContract.View {

    // Seconds left in the countdown. It is reset to 60 each time a code is sent successfully.
    private var second = 60

    private var isCanGetCode = true // 当前是否可以获取验证码

    private val mHandler = Handler(Looper.getMainLooper())

    // Posted one second after a successful send and then reposted by itself. It decrements before
    // showing, so the label reads 59s down to 1s, and when second reaches 0 the button is unlocked
    // and no further post is made.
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
            // While the countdown runs, isCanGetCode is false, so clicks are ignored before the
            // presenter is even asked.
            if (isCanGetCode && mPresenter.checkCode()) {
                showLoading("获取验证码中")
                mPresenter.sendCode()
            }
        }

        tv_register.setOnClickListener {
            if (mPresenter.checkForm()) {
                showLoading("注册中")
                mPresenter.register()
            }
        }

        tv_agree.setOnClickListener { PrivacyActivity.startActivity(this, "用户协议") }
        tv_privacy.setOnClickListener { PrivacyActivity.startActivity(this, "隐私政策") }
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    override fun register(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess) {
            showToast("注册成功")
            finish()
        } else
            showToast(data.msg)
    }

    override fun senCode(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess) {
            showToast("验证码已发送至您的手机")
            second = 60
            // Locked at once rather than on the first tick, so a click during the first second
            // cannot send a second code.
            isCanGetCode = false
            mHandler.postDelayed(mRunnable, 1000)
        } else
            showToast(data.msg)
    }

    override fun getPhone(): String = et_phone.text.toString()

    override fun getPassword(): String = et_password.text.toString()

    override fun getCode(): String = et_code.text.toString()

    override fun getIsCheck(): Boolean = cb_agree.isChecked

    override fun showToastView(msg: String) {
        showToast(msg)
    }

    override fun onError(e: ExceptBean) {
        hideLoading()
        showToast(e.message)
    }

    override fun getLayoutID(): Int = R.layout.activity_register

    override fun onDestroy() {
        // Removes the pending tick so the runnable does not touch tv_get_code after the activity
        // is gone.
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }
}
