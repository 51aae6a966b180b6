/*
 * Shows the user agreement or the privacy policy as HTML-formatted text. startActivity passes the
 * page title as an extra, and initView puts that title in the header. initView then shows a
 * loading indicator and asks the presenter for one of two page paths. setHtmlData and onError each
 * hide the indicator before showing the page text or the error message.
 */
package com.vallavia.chn.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.PrivacyContract
import com.vallavia.chn.mvp.presenter.PrivacyPresenter
import com.dalbetra.baselib.entity.PrivacyBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.activity_privacy.*

/**
 * 用户协议、隐私政策
 */
class PrivacyActivity : BaseMvpActivity<PrivacyPresenter>(), PrivacyContract.View {

    companion object {
        fun startActivity(context: Context, title: String) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setBarTextColorIsDark(true)
        val title = intent.getStringExtra("title")
        tv_head_title.text = title
        iv_head_back.setOnClickListener { finish() }
        showLoading("加载中")
        // Only the exact title 用户协议 selects page/agreement; any other title, null included, loads
        // page/privacy.
        mPresenter.getHtmlData(if (title == "用户协议") "page/agreement" else "page/privacy")
    }

    override fun createPresenter(): PrivacyPresenter = PrivacyPresenter()

    override fun setHtmlData(data: PrivacyBean) {
        hideLoading()
        tv_content.text = Html.fromHtml(data.context)
    }

    override fun onError(e: ExceptBean) {
        hideLoading()
        showToast(e.message)
    }

    override fun getLayoutID(): Int = R.layout.activity_privacy
}
