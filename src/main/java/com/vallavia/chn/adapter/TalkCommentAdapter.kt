/*
 * Fills each item_talk_comment row from a CommentBean when BaseQuickAdapter binds it. It shows the
 * commenter's head image and nickname from the nested user, plus the formatted publish time and
 * the comment text.
 */
package com.vallavia.chn.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.util.DateFormatUtils
import com.dalbetra.baselib.util.GlideUtils

class TalkCommentAdapter : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_talk_comment) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        GlideUtils.intoHead(mContext, item.user.head, holder.itemView.findViewById(R.id.iv_head))
        holder.itemView.findViewById<TextView>(R.id.tv_nick_name).text = item.user.nickName
        // The raw publishTime goes through the same DateFormatUtils formatter the talk rows use,
        // so both lists show times alike.
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.getFormatTime(item.publishTime)
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
    }
}
