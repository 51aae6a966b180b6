/*
 * Collects a phone number and feedback text, checks them, and then acts out a submission. It shows
 * loading for one second on the main thread, then a success toast, and then closes. No request is
 * made in this code.
 */
package com.vallavia.chn.activity

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseActivity
import com.dalbetra.baselib.util.VerificationUtils

/**
 * @desc    反馈页面
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutID() = R.layout.activity_feedback

    override fun initView() {
        setBarTextColorIsDark(true)

        findViewById<TextView>(R.id.tv_head_title).text = "意见反馈"

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (checkForm()) {
                showLoading("反馈中")
                // After a fixed 1000 ms delay on the main looper, loading is hidden, the toast is
                // shown and the screen finishes, whatever was typed.
                Handler(Looper.getMainLooper()).postDelayed({
                    hideLoading()
                    showToast("反馈成功")
                    finish()
                }, 1000)
            }
        }

        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            finish()
        }
    }


    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, a length other
     * than 11, VerificationUtils.matcherAccount rejecting it, then empty content. For example, a
     * 10-digit phone fails the length check before matcherAccount is called. Content is not
     * trimmed, so text made only of spaces passes.
     */
    internal fun checkForm(): Boolean {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        val content = findViewById<EditText>(R.id.et_content).text.toString()

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号")
            return false
        } else if (phone.length != 11) {
            showToast("手机号格式不正确")
            return false
        } else if (!VerificationUtils.matcherAccount(phone)) {
            showToast("手机号格式不正确")
            return false
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容")
            return false
        } else {
            return true
        }
    }
}
