/*
 * Lists the saved accounts and lets the user switch the current one. On open, each account whose
 * id matches the stored user gets its check flag set. A tap moves the check mark to the tapped row
 * and passes that account to changeUser. If it differs from the current user, changeUser shows a
 * loading state for one second, saves it as the current user and closes. The add button opens
 * LoginActivity.
 */
package com.vallavia.chn.activity

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.vallavia.chn.adapter.SwitchAdapter
import com.vallavia.chn.base.BaseActivity
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.SpUtils

class SwitchPhoneActivity : BaseActivity()  {

    /**
     * The adapter is created with the activity so the item listener can read and mutate its data
     * list directly.
     */
    private val adapter = SwitchAdapter()

    override fun getLayoutID(): Int = R.layout.activity_switch_phone

    override fun initView() {
        setBarTextColorIsDark(true)

        findViewById<TextView>(R.id.tv_head_title).text = "切换账号"
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        val account = SpUtils.getAccount(this)
        // A null or empty saved list leaves the adapter without data.
        if (account != null && account.size > 0){
            // mark the account that is currently logged in
            for (i in 0 until account.size) {
                // Matching is by id, so every saved entry sharing the current user's id is marked.
                if (account[i].id == SpUtils.getUserInfo(this).id){
                    account[i].check = true
                }
            }
            adapter.setNewData(account)
        }

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                for (i in 0 until this@SwitchPhoneActivity.adapter.data.size) {
                    // Each row's flag is overwritten. For example, tapping position 2 of 4 gives
                    // false, false, true, false.
                    this@SwitchPhoneActivity.adapter.data[i].check = position == i
                }
                changeUser(this@SwitchPhoneActivity.adapter.data[position])
                // The changed flags are only redrawn after this full refresh.
                this@SwitchPhoneActivity.adapter.notifyDataSetChanged()
            }
        })


        findViewById<ImageView>(R.id.iv_add).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                gotoActivity(LoginActivity::class.java)
            }

        })
    }

    private fun changeUser(data: User){
        val userInfo = SpUtils.getUserInfo(this)
        // Tapping the already-current account only moves the check mark. Nothing is saved and the
        // screen stays open.
        if (userInfo.id != data.id){
            showLoading("切换账号中")
            // After the one-second loading pause, the tapped account is saved as the current user
            // and the screen closes.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                hideLoading()
                SpUtils.saveUserInfo(this,data)
                showToast("切换成功")
                finish()
            },1000)
        }


    }
}
