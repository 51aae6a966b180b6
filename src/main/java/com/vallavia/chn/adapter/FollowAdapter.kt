/*
 * Binds users into item_user rows showing avatar, nickname and signature, plus a follow icon whose
 * visibility depends on the type given at construction. Taps on that icon go to the adapter's
 * child-click listener, so the hosting screen must handle them.
 */
package com.vallavia.chn.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.item_user.view.*

class FollowAdapter(val type: Int) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_user) {

    override fun convert(holder: BaseViewHolder, item: User) {

        GlideUtils.intoHead(mContext, item.head, holder.itemView.iv_head)
        holder.itemView.tv_nick_name.text = item.nickName


        holder.itemView.tv_signature.text = item.signature
        // An empty signature shows fixed placeholder text instead of a blank line.
        if (item.signature.isEmpty()) {
            holder.itemView.tv_signature.text = "这个人很懒，什么也没留下.."
        } else {
            holder.itemView.tv_signature.text = item.signature
        }
        // The icon always shows the followed state, and only type 1 makes it visible; any other
        // type hides it.
        holder.itemView.iv_follow.setImageResource(R.mipmap.ic_follow_true)
        if (type == 1) {
            holder.itemView.iv_follow.visibility = View.VISIBLE
        } else {
            holder.itemView.iv_follow.visibility = View.GONE
        }
        // Registers the icon so its taps reach OnItemChildClickListener instead of the row's
        // item-click listener.
        holder.addOnClickListener(R.id.iv_follow)
    }
}
