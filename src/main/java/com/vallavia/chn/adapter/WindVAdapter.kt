/*
 * Binds each WindStormBean into an item_wind_v row with the same content, source and formatted
 * time as WindHAdapter. It also loads the item's picture into iv_pic through
 * GlideUtils.intoNormal, where talk pictures use intoRound.
 */
package com.vallavia.chn.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.util.DateFormatUtils
import com.dalbetra.baselib.util.GlideUtils

class WindVAdapter : BaseQuickAdapter<WindStormBean, BaseViewHolder>(R.layout.item_wind_v) {
    override fun convert(holder: BaseViewHolder, item: WindStormBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.source
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.getFormatTime(item.publishTime)
        // mContext is the Context that BaseQuickAdapter keeps, passed on here for image loading.
        GlideUtils.intoNormal(mContext,item.picture,holder.itemView.findViewById(R.id.iv_pic))
    }
}
