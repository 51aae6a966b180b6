/*
 * Shows a paged list of users, either those followed or followers, chosen by the "type" extra.
 * Every request passes the id from SpUtils.getUserInfo. A pull-to-refresh goes through initData,
 * which resets pageNum to 1. Load-more increments pageNum before requesting, and setFollowList and
 * onError undo that increment when a load-more fails, so the same page is retried next time.
 * Tapping a row's follow icon opens a confirm dialog whose unfollow result removes that row.
 * Tapping the row itself opens DynamicActivity with the user under "user".
 */
package com.vallavia.chn.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.vallavia.chn.R
import com.vallavia.chn.adapter.FollowAdapter
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.FansContract
import com.vallavia.chn.mvp.presenter.FansPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.FollowDialog
import kotlinx.android.synthetic.main.activity_follow.*
import java.io.Serializable

/**
 * 关注列表
 */
class FollowActivity : BaseMvpActivity<FansPresenter>(), FansContract.View {


    /**
     * Stays 1 when the intent has no extras or no "type" key.
     */
    private var type = 1 // 1 - 关注 2 - 粉丝
    private var pageNum: Int = 1
    private var pageSize: Int = 10


    private lateinit var adapter: FollowAdapter
    private var user: User? = null

    override fun initView() {
        setBarTextColorIsDark(true)
        intent.extras?.run {
            type = getInt("type", 1)
        }

        if (type == 1) {
            tv_head_title.text = "我的关注"
        } else
            tv_head_title.text = "我的粉丝"


        // The adapter gets the same type value used for the list request.
        adapter = FollowAdapter(type)

        user = SpUtils.getUserInfo(this)


        refresh_view.setOnRefreshListener {
            initData()
        }


        refresh_view.setOnLoadMoreListener {
            // Incremented before the response arrives, and decremented again if the load-more
            // fails.
            pageNum++
            mPresenter.getFollowList(SpUtils.getUserInfo(this).id, type, pageNum, pageSize)
        }

        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(this)


        // Only clicks on the iv_follow child are handled, and all other child clicks are ignored.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_follow) {
                showFollowDialog(adapter.getItem(position) as User, position)
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putSerializable("user", adapter.getItem(position) as Serializable?)
            gotoActivity(DynamicActivity::class.java, bundle)
        }

        iv_head_back.setOnClickListener { finish() }
    }


    override fun initData() {
        pageNum = 1
        mPresenter.getFollowList(SpUtils.getUserInfo(this).id, type, pageNum, pageSize)
    }

    override fun createPresenter(): FansPresenter {
        return FansPresenter()
    }


    /**
     * 显示取消关注弹窗
     */
    private fun showFollowDialog(item: User, pos: Int) {
        val dialog = FollowDialog(this)
        dialog.setDialogListener(object : FollowDialog.OnDialogListener {
            override fun onSure() {
                // Passes false together with item and pos, so that followUser can remove the row
                // captured when the dialog opened.
                mPresenter.followUser(SpUtils.getUserInfo(this@FollowActivity).id, item.id, false,item,pos)
            }
        })
        dialog.show()
    }

    override fun followUser(data: BaseBean<*>, item: User, pos: Int) {
        if (data.isSuccess()) {
            showToast("取消关注")

            // Removes by the position captured when the dialog was shown, not by looking up the
            // user id again.
            adapter.remove(pos)

            // After the last row is removed, the list is hidden and the empty view is shown.
            if (adapter.data.isEmpty()) {
                recycler.visibility = View.GONE
                tv_null.visibility = View.VISIBLE
            }


        } else {
            showToast("网络出错，请稍后再试")
        }
    }


    /**
     * On success, a non-empty page 1 replaces the data and a non-empty later page is appended. An
     * empty page 1 clears the list and shows the empty view. An empty later page changes nothing,
     * and pageNum keeps its incremented value.
     */
    override fun setFollowList(data: BaseBean<DataBean<User>>) {
        if (data.isSuccess()) {

            if (data.data.list.isNotEmpty()) {
                recycler.visibility = View.VISIBLE
                tv_null.visibility = View.GONE
                if (pageNum == 1) {
                    adapter.setNewData(data.data.list)
                } else
                    adapter.addData(data.data.list)
            } else if (pageNum == 1) {
                adapter.setNewData(null)
                recycler.visibility = View.GONE
                tv_null.visibility = View.VISIBLE
            }
        } else if (refresh_view.isLoading) pageNum--
        refresh_view.finishLoadMore()
        // Both finish calls run on every path, whichever gesture started the request.
        refresh_view.finishRefresh()
    }

    override fun onError(e: ExceptBean) {
        // Same rollback rule as the failed-response branch of setFollowList.
        if (refresh_view.isLoading) pageNum--
        refresh_view.finishLoadMore()
        refresh_view.finishRefresh()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_follow
    }
}
