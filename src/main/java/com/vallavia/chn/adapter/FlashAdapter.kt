/*
 * Binds live news-flash entries into item_flash rows for a BaseQuickAdapter list. The text fields
 * come from each entry's content, and the time comes from its created_at value.
 */
package com.vallavia.chn.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.util.DateFormatUtils
import kotlinx.android.synthetic.main.item_flash.view.*

class FlashAdapter : BaseQuickAdapter<NewsFlash.ListBean.LivesBean, BaseViewHolder>(R.layout.item_flash) {

    // Runs each time a row is shown or reused, so every view in the row is set again from the
    // current entry.
    override fun convert(holder: BaseViewHolder, item: NewsFlash.ListBean.LivesBean) {
        holder.itemView.tv_content.text = item.content
        holder.itemView.tv_title.text = item.content
        //时间戳由秒转为毫秒，只显示时分
        holder.itemView.tv_time.text = DateFormatUtils.long2Str(item.created_at * 1000, "HH:mm")
    }
}
