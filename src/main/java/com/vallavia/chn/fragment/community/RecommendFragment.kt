/*
 * Shows at most three recommended users above a paged list of talks, and lets the user follow
 * them. initData requests the users and page 1 of the talks. setRecommendUser shows the users and,
 * when logged in, loads the follow list so that setFollow can mark the ones already followed
 * through isCheck. setTalkData replaces the list for page 1 and appends for later pages. pageNum
 * goes up on load-more and back down if that request fails. A follow tap goes through the
 * presenter, and followUser marks that row as followed.
 */
package com.vallavia.chn.fragment.community

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.vallavia.chn.activity.DynamicActivity
import com.vallavia.chn.activity.TalkDetailActivity
import com.vallavia.chn.adapter.TalkAdapter
import com.vallavia.chn.adapter.UserAdapter
import com.vallavia.chn.base.BaseMvpFragment
import com.vallavia.chn.mvp.contract.RecommendContract
import com.vallavia.chn.mvp.presenter.RecommendPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.SpUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_recommend.*

class RecommendFragment :
    BaseMvpFragment<RecommendPresenter>(),RecommendContract.View{

    private val talkAdapter = TalkAdapter()
    private val userAdapter = UserAdapter()
    // Current talk page, starting at 1; a response for page 1 replaces the list instead of
    // appending.
    private var pageNum = 1
    // Number of talks asked for per page.
    private val pageSize = 5

    override fun getLayoutId() = R.layout.fragment_recommend

    override fun initView() {
        rv_talk.adapter = talkAdapter
        rv_talk.layoutManager = LinearLayoutManager(mActivity)
        rv_user.adapter = userAdapter
        rv_user.layoutManager = LinearLayoutManager(mActivity)
        refresh_view.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Incremented before the request; onError undoes it if this load fails.
                pageNum++
                mPresenter.getTalkData("YTNews",pageNum,pageSize)
            }
        })
        refresh_view.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                initData()
            }
        })
        userAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                val item = userAdapter.data[position]
                // Rows already followed and logged-out users send no request; a logged-out user
                // gets the login dialog instead.
                if (item.isCheck || !isLogin()) {
                    if (!isLogin()) {
                        showLoginDialog()
                    }
                    return
                }
                // The item and position are passed along so that followUser can update that exact
                // row.
                mPresenter.followUser(SpUtils.getUserInfo(mActivity).id,userAdapter.getItem(position)!!.id,true,userAdapter.getItem(position)!!,position)
            }
        })
        talkAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val bundle = Bundle()
                bundle.putSerializable("talk",talkAdapter.getItem(position))
                gotoActivity(TalkDetailActivity::class.java,bundle,true)
            }
        })
        userAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val bundle = Bundle()
                bundle.putSerializable("user",userAdapter.getItem(position))
                gotoActivity(DynamicActivity::class.java,bundle,true)
            }
        })
    }

    override fun initData() {
        // The users and talks are requested independently, so their answers can arrive in either
        // order.
        mPresenter.getRecommendUser(getUserId())
        // Reset before the request so that setTalkData treats its answer as page 1 and replaces
        // the list.
        pageNum = 1
        mPresenter.getTalkData("YTNews",pageNum,pageSize)
    }

    override fun createPresenter() = RecommendPresenter()

    override fun setRecommendUser(data: BaseBean<List<User>>) {
        if (data.isSuccess() && data.data != null && !data.data.isEmpty()) {
            ll_user.visibility = View.VISIBLE
            // Show at most three recommended users
            userAdapter.setNewData(data.data.subList(0,minOf(3,data.data.size)))
            // Only a logged-in user has a follow list to compare against the rows just shown.
            if (isLogin()) mPresenter.getFollow(getUserId(), 1, 1, 100)
        } else {
            ll_user.visibility = View.GONE
        }
    }

    override fun setTalkData(data: BaseBean<DataBean<Talk>>) {
        if (data.isSuccess()) {
            // An empty page leaves the list unchanged, but both indicators are still closed below.
            if (!data.data.list.isEmpty()) {
                if (pageNum == 1){
                    talkAdapter.setNewData(data.data.list)
                }else{
                    talkAdapter.addData(data.data.list)
                }
            }
        }

        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    override fun followUser(data: BaseBean<*>, item: User, pos: Int) {
        if (data.isSuccess()) {
            showToast("关注成功")
            // Setting isCheck makes later taps on this row return early in the child-click
            // handler.
            userAdapter.data[pos].isCheck = true
            userAdapter.notifyItemChanged(pos)
        }
    }

    override fun setFollow(data: BaseBean<DataBean<User>>) {
        // Each shown user whose id appears anywhere in the follow list gets isCheck set and its
        // row redrawn; with three shown users and 100 follows that is 300 comparisons.
        for (i in userAdapter.data.indices){
            for (k in data.data.list.indices){
                if (userAdapter.data[i].id == data.data.list[k].id){
                    userAdapter.data[i].isCheck = true
                    userAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun onError(e: ExceptBean) {
        // pageNum is rolled back only when a load-more was running: if loading page 3 fails, it
        // drops back to 2, so the next load-more asks for page 3 again. A failed refresh keeps the
        // 1 set by initData.
        if (refresh_view.isLoading) pageNum--
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

}
