/*
 * Shows the title, text and picture of the storm passed under the "wind" extra. If the extra is
 * missing or of another type, the safe cast yields null and the layout's empty state is left as it
 * is.
 */
package com.vallavia.chn.activity

import android.view.View

import com.vallavia.chn.R
import com.vallavia.chn.base.BaseActivity
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.util.GlideUtils

import kotlinx.android.synthetic.main.activity_wind_detail.*

/**
 * 台风详情
 */
class WindDetailActivity : BaseActivity() {

    private var windStormBean: WindStormBean? = null

    override fun initView() {
        setBarTextColorIsDark(true)
        // as? gives null rather than throwing on a missing or mismatched extra.
        windStormBean = intent.extras?.getSerializable("wind") as? WindStormBean
        tv_head_title.text = "详情"

        if (windStormBean != null) {
            ll_content.visibility = View.VISIBLE
            tv_null.visibility = View.GONE
            tv_content.text = windStormBean?.content
            tv_title.text = windStormBean?.title
            GlideUtils.intoNoPlaceholder(this, windStormBean?.picture, iv_pic)
        }

        iv_head_back.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_wind_detail
    }


}
