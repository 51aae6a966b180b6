/*
 * Binds market tickers into item_home_market rows. The name comes from m via MyUtil, the price
 * from c, and the change text from bigC. The sign of bigC picks the colour: a red badge and red
 * price for a rise, green otherwise.
 */
package com.vallavia.chn.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.util.MyUtil
import kotlinx.android.synthetic.main.item_home_market.view.*

class HomeMarketAdapter : BaseQuickAdapter<MTickersBean, BaseViewHolder>(R.layout.item_home_market) {

    override fun convert(holder: BaseViewHolder, item: MTickersBean) {
        holder.itemView.tv_name.text = MyUtil.getMarketName(item.m)
        holder.itemView.tv_price.text = item.c.toString()
        holder.itemView.tv_change.text = MyUtil.getMarketChange(item.bigC)

        // Only a strictly positive bigC counts as a rise, so a bigC of 0 gets the green styling.
        // Both branches set both the background and the text colour, so a reused row never keeps
        // an earlier ticker's look.
        if (item.bigC > 0) {
            holder.itemView.tv_change.setBackgroundResource(R.drawable.bg_market_red)
            holder.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.red_001))
        } else {
            holder.itemView.tv_change.setBackgroundResource(R.drawable.bg_market_green)
            holder.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.green_001))
        }
    }

}
