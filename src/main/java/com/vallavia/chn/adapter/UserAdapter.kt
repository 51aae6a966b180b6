/*
 * Renders each User into an item_user row when BaseQuickAdapter binds it. The row gets a head
 * image, a nickname, a signature and a follow icon whose state comes from isCheck.
 */
package com.vallavia.chn.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.GlideUtils

class UserAdapter : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_user) {
    override fun convert(helper: BaseViewHolder, item: User) {
        GlideUtils.intoHead(mContext, item.head, helper.itemView.findViewById(R.id.iv_head))
        helper.itemView.findViewById<TextView>(R.id.tv_nick_name).text = item.nickName
        // Only an empty signature gets the fixed placeholder; a whitespace-only one is shown as
        // is.
        if (item.signature.isEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.tv_signature).text = "这个人很懒，什么也没留下.."
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_signature).text = item.signature
        }

        // Registers the follow icon for the adapter's child-click handling, so taps reach the
        // listener set on this adapter.
        helper.addOnClickListener(R.id.iv_follow)
        // Both branches set the icon, so a recycled row never keeps the previous user's follow
        // state.
        if (item.isCheck){
            helper.itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.mipmap.ic_follow_true)
        }else{
            helper.itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.mipmap.ic_follow_false)
        }
    }
}
