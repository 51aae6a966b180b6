/*
 * Shows the app version and a back button. Tapping the update row shows a loading indicator, and
 * after a one-second delay on the main looper it hides the indicator and shows a toast; no request
 * is made.
 */
package com.vallavia.chn.activity

import android.os.Handler
import android.os.Looper
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseActivity
import com.dalbetra.baselib.util.MyUtil
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {
    override fun initView() {
        setBarTextColorIsDark(true)
        tv_version.text = "当前版本v${MyUtil.getVersionName(this)}"
        iv_head_back.setOnClickListener {
            finish()
        }
        tv_head_title.text = "关于我们"
        rl_update.setOnClickListener {
            showLoading("检查更新中")
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                hideLoading()
                showToast("暂无更新")
            }, 1000)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_about
    }
}
