/*
 * Account screen that links to phone switching, password reset and profile editing, and handles
 * logout through a confirmation dialog. On confirmation, logout writes a logged-out state and null
 * user info through SpUtils before finishing. The head image is loaded in onResume rather than in
 * initView, so it is reloaded from stored user info each time the screen comes back to the front.
 */
package com.vallavia.chn.activity

import com.vallavia.chn.R
import com.vallavia.chn.base.BaseActivity
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.MyDialog
import kotlinx.android.synthetic.main.activity_account.*

class AccountActivity : BaseActivity() {
    override fun initView() {
        tv_head_title.text = "账号"
        iv_head_back.setOnClickListener {
            finish()
        }
        rl_switch.setOnClickListener {
            gotoActivity(SwitchPhoneActivity::class.java)
        }
        rl_reset.setOnClickListener {
            gotoActivity(FindPasswordActivity::class.java)
        }
        iv_exit.setOnClickListener {
            val dialog = MyDialog(this@AccountActivity, "是否退出登录")
            dialog.setDialogListener(object : MyDialog.OnDialogListener {
                override fun onSure(text: String) {
                    SpUtils.saveLoginState(false, this@AccountActivity)
                    SpUtils.saveUserInfo(this@AccountActivity, null)
                    showToast("退出成功")
                    finish()
                }
            })
            dialog.show()
        }
        // Both the edit icon and the head image open EditActivity.
        iv_edit.setOnClickListener {
            gotoActivity(EditActivity::class.java)
        }
        iv_head.setOnClickListener {
            gotoActivity(EditActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        val userInfo = SpUtils.getUserInfo(this)
        GlideUtils.intoHead(this, userInfo.head, iv_head)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_account
    }
}
