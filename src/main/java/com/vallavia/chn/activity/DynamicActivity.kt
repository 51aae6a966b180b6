/*
 * Shows one user's profile header and their list of talks, for a User passed in the launching
 * intent's extras under "user". initView reads that user, fills the header at once, wires the list
 * and opens TalkDetailActivity for a tapped row. initData then asks the presenter for fresh user
 * info and the talk list by the user's id. The presenter answers through setUserInfo and
 * setTalkData, which refresh the header and the list.
 */
package com.vallavia.chn.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallavia.chn.R
import com.vallavia.chn.adapter.TalkAdapter
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.DynamicContract
import com.vallavia.chn.mvp.presenter.DynamicPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.GlideUtils

class DynamicActivity : BaseMvpActivity<DynamicPresenter>(), DynamicContract.View {

    private var isFollow = false

    /**
     * Starts as the User from the extras and is replaced when setUserInfo gets a successful reply.
     */
    private var user: User? = null

    private val adapter = TalkAdapter()

    override fun getLayoutID() = R.layout.activity_dynamic

    override fun initView() {
        findViewById<TextView>(R.id.tv_head_title).text = "动态"

        val bundle = intent.extras
        if (bundle != null) {
            // The safe cast leaves user null when the extra is missing or is not a User, so the
            // header stays unfilled and initData makes no request.
            user = bundle.getSerializable("user") as? User
            if (user != null) {
                updateView()
            }
        }

        findViewById<RecyclerView>(R.id.rv_talk).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_talk).layoutManager = LinearLayoutManager(this)

        // The tapped talk is passed as "talk", with "type" set to 1, to the detail screen.
        adapter.setOnItemClickListener { _, _, position ->
            val nbundle = Bundle()
            nbundle.putInt("type", 1)
            nbundle.putSerializable("talk", adapter.getItem(position))
            gotoActivity(TalkDetailActivity::class.java, nbundle)
        }

        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // With no user from the extras, no loading is shown and neither request is made.
        if (user != null) {
            showLoading("加载中")
            mPresenter.getUserInfo(user!!.id)
            mPresenter.getTalkData(user!!.id)
        }
    }

    private fun updateView() {
        GlideUtils.intoHead(this, user!!.head, findViewById(R.id.iv_head))
        findViewById<TextView>(R.id.tv_nick_name).text = user!!.nickName
        findViewById<TextView>(R.id.tv_signature).text = user!!.signature
        findViewById<TextView>(R.id.tv_fans_count).text = user!!.fansCount.toString()
        findViewById<TextView>(R.id.tv_follow_count).text = user!!.followCount.toString()
    }

    override fun createPresenter(): DynamicPresenter {
        return DynamicPresenter()
    }

    override fun setUserInfo(data: BaseBean<User>) {
        if (data.isSuccess) {
            user = data.data
            updateView()
        }
    }

    override fun followUser(data: BaseBean<*>) {

    }

    override fun setIsFollow(data: BaseBean<Boolean>) {

    }

    /**
     * If this reply arrives before setUserInfo, the talks get the User from the extras rather than
     * the refreshed one.
     */
    override fun setTalkData(data: BaseBean<DataBean<Talk>>) {
        if (data.data.list.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rv_talk).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_null).visibility = View.GONE
            // The list is reversed in place, so a reply of [a, b, c] is shown as c, b, a.
            data.data.list.reverse()

            // Each talk gets the currently shown user, so every row and any talk passed on to the
            // detail screen carries it.
            for (d in data.data.list) {
                d.user = user
            }

            adapter.setNewData(data.data.list)
        } else {
            findViewById<RecyclerView>(R.id.rv_talk).visibility = View.GONE
            findViewById<TextView>(R.id.tv_null).visibility = View.VISIBLE
        }
        // Loading is hidden on both the empty and non-empty paths.
        hideLoading()
    }

    override fun onError(e: ExceptBean) {
        hideLoading()
    }
}
