/*
 * Binds users into item_switch_phone rows with nickname, signature and avatar, and marks each
 * row's toggle icon from the user's isCheck flag.
 */
package com.vallavia.chn.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.item_switch_phone.view.*

class SwitchAdapter : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_switch_phone) {

    override fun convert(helper: BaseViewHolder, item: User) {

        helper.itemView.tv_nick_name.text = item.nickName
        helper.itemView.tv_signature.text = item.signature
        GlideUtils.intoHead(mContext, item.head, helper.itemView.iv_head)

        // The icon is set in both cases, so a reused row never keeps another user's checked state.
        // Because the selection lives in each User's isCheck, changing it means updating the items
        // and refreshing the list.
        if (item.isCheck) {
            helper.itemView.iv_gg.setImageResource(R.mipmap.ic_switch_true)
        } else {
            helper.itemView.iv_gg.setImageResource(R.mipmap.ic_switch_false)
        }
    }

}
