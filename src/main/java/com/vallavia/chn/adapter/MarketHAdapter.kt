/*
 * Binds market tickers into item_market_h rows with name, price and change text. Rather than
 * giving the change a background, it colours the change text and the price.
 */
package com.vallavia.chn.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.util.MyUtil
import kotlinx.android.synthetic.main.item_market_h.view.*

class MarketHAdapter : BaseQuickAdapter<MTickersBean, BaseViewHolder>(R.layout.item_market_h) {

    override fun convert(helper: BaseViewHolder, item: MTickersBean) {
        helper.itemView.tv_name.text = MyUtil.getMarketName(item.m)
        helper.itemView.tv_price.text = item.c.toString()
        helper.itemView.tv_change.text = MyUtil.getMarketChange(item.bigC)
        // A positive bigC turns the price and change red, while zero or negative turns both green.
        // Each branch sets both colours, so reused rows never keep a previous ticker's colour.
        if (item.bigC > 0) {
            helper.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.red_001))
            helper.itemView.tv_change.setTextColor(mContext.resources.getColor(R.color.red_001))
        } else {
            helper.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.green_001))
            helper.itemView.tv_change.setTextColor(mContext.resources.getColor(R.color.green_001))
        }
    }
}
