/*
 * Binds market tickers into one of two row layouts, chosen per item by its item type through
 * BaseMultiItemQuickAdapter. Both layouts are filled the same way from m, c and bigC. The adapter
 * starts with no data list. Both layouts need views with the ids tv_name, tv_price and tv_change,
 * because both branches reach them through the item_market_v_two synthetic import.
 */
package com.vallavia.chn.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.util.MyUtil
import kotlinx.android.synthetic.main.item_market_v_two.view.*

class MarketVAdapter : BaseMultiItemQuickAdapter<MTickersBean, BaseViewHolder>(null) {

    // Maps item type 0 to item_market_v_two and type 1 to item_market_v_one. Each MTickersBean
    // must report one of these types, since the layout is inflated by that type.
    init {
        addItemType(0, R.layout.item_market_v_two)
        addItemType(1, R.layout.item_market_v_one)
    }


    override fun convert(helper: BaseViewHolder, item: MTickersBean) {

        // Any view type other than 0 takes the else branch, which binds the row exactly as type 0
        // does.
        when (helper.itemViewType) {
            0 -> {
                helper.itemView.tv_name.text = MyUtil.getMarketName(item.m)
                helper.itemView.tv_price.text = item.c.toString()
                helper.itemView.tv_change.text = MyUtil.getMarketChange(item.bigC)
                // A positive bigC gives a red badge and red price, and zero or below gives green,
                // so bigC 0 shows green.
                if (item.bigC > 0) {
                    helper.itemView.tv_change.setBackgroundResource(R.drawable.bg_market_red)
                    helper.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.red_001))
                } else {
                    helper.itemView.tv_change.setBackgroundResource(R.drawable.bg_market_green)
                    helper.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.green_001))
                }

            }
            else -> {
                helper.itemView.tv_name.text = MyUtil.getMarketName(item.m)
                helper.itemView.tv_price.text = item.c.toString()
                helper.itemView.tv_change.text = MyUtil.getMarketChange(item.bigC)
                if (item.bigC > 0) {
                    helper.itemView.tv_change.setBackgroundResource(R.drawable.bg_market_red)
                    helper.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.red_001))
                } else {
                    helper.itemView.tv_change.setBackgroundResource(R.drawable.bg_market_green)
                    helper.itemView.tv_price.setTextColor(mContext.resources.getColor(R.color.green_001))
                }
            }

        }
    }


}
