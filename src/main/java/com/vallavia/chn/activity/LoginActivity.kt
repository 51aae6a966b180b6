/*
 * Login screen. The login button runs presenter validation (checkForm) and then login. The phone,
 * password and agreement-checkbox state are exposed through the LoginContract.View getters. The
 * result arrives in login(), and on success the user data is stored through SpUtils before
 * MainActivity opens. Other links open registration, FindPasswordActivity, or PrivacyActivity with
 * a title string.
 */
package com.vallavia.chn.activity

import com.vallavia.chn.MainActivity
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.LoginContract
import com.vallavia.chn.mvp.presenter.LoginPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.SpUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginContract.View {


    override fun initView() {
        setBarTextColorIsDark(true)
        tv_login.setOnClickListener {

            // No request is sent and no loading dialog is shown if checkForm returns false.
            if (mPresenter.checkForm()) {
                showLoading("登录中")
                mPresenter.login()
            }
        }

        iv_back.setOnClickListener { finish() }
        tv_go_register.setOnClickListener { gotoActivity(RegisterActivity::class.java) }
        tv_go_reset.setOnClickListener { gotoActivity(FindPasswordActivity::class.java) }

        tv_agree.setOnClickListener { PrivacyActivity.startActivity(this, "用户协议") }
        tv_privacy.setOnClickListener { PrivacyActivity.startActivity(this, "隐私政策") }
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }


    override fun login(data: BaseBean<User>) {
        hideLoading()
        if (data.isSuccess()) {
            // The user info, logged-in flag and account are saved before navigating, so the next
            // screen can already read them from SpUtils.
            SpUtils.saveUserInfo(this, data.data)
            SpUtils.saveLoginState(true, this)
            SpUtils.saveAccount(this, data.data)

            showToast("登录成功")
            gotoActivity(MainActivity::class.java)

        } else
            showToast(data.msg)
    }

    override fun getPassWord(): String {
        return et_password.text.toString()
    }

    override fun getPhone(): String {
        return et_phone.text.toString()
    }

    override fun showToastView(msg: String) {
        showToast(msg)
    }

    override fun getIsCheck(): Boolean {
        return cb_agree.isChecked
    }

    // Only hides the loading dialog, with no toast, so the user can simply tap login again.
    override fun onError(e: ExceptBean) {
        hideLoading()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_login
    }


}
