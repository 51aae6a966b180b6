/*
 * Binds each WindStormBean into a text-only item_wind_h row with its content, source and formatted
 * publish time. It matches WindVAdapter except that it loads no picture.
 */
package com.vallavia.chn.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.util.DateFormatUtils

class WindHAdapter : BaseQuickAdapter<WindStormBean, BaseViewHolder>(R.layout.item_wind_h) {
    override fun convert(helper: BaseViewHolder, item: WindStormBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
        // The tv_name view holds the item's source.
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.source
        helper.itemView.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.getFormatTime(item.publishTime)
    }
}
