/*
 * Binds each Talk from the adapter's data list into an item_talk row. BaseQuickAdapter calls
 * convert whenever a row is bound, and convert writes the author's nickname and head image, the
 * formatted publish time, the text, the picture and two counts into that row's views. Image
 * loading is left to GlideUtils.
 */
package com.vallavia.chn.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.util.DateFormatUtils
import com.dalbetra.baselib.util.GlideUtils

class TalkAdapter : BaseQuickAdapter<Talk, BaseViewHolder>(R.layout.item_talk) {
    override fun convert(holder: BaseViewHolder, item: Talk) {
        holder.itemView.findViewById<TextView>(R.id.tv_nick_name).text = item.user.nickName
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.getFormatTime(item.publishTime)
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
        GlideUtils.intoHead(mContext, item.user.head, holder.itemView.findViewById(R.id.iv_head))
        GlideUtils.intoRound(mContext,item.picture,holder.itemView.findViewById(R.id.iv_pic))
        // Both counts are shown as the number, then two spaces, then a fixed label.
        holder.itemView.findViewById<TextView>(R.id.tv_comment_count).text = "${item.commentCount}  评论"
        holder.itemView.findViewById<TextView>(R.id.tv_zan_count).text = "${item.zanCount}  赞"
    }
}
