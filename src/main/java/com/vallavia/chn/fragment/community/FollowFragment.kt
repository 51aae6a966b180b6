/*
 * Shows the talks of the users the logged-in user follows, loading one followed user at a time.
 * initData resets the state and asks the presenter for the follow list. setFollow stores those
 * users and requests the talks of users[num]. setAllTalkByUserId tags each talk with its user and
 * shows the batch, moving on to the next user when a batch has fewer than three talks or none.
 * Load-more also moves num forward. The callbacks share num and isRefresh, and isRefresh decides
 * whether a batch replaces the list or is appended.
 */
package com.vallavia.chn.fragment.community

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavia.chn.R
import com.vallavia.chn.activity.TalkDetailActivity
import com.vallavia.chn.adapter.TalkAdapter
import com.vallavia.chn.base.BaseMvpFragment
import com.vallavia.chn.mvp.contract.FollowContract
import com.vallavia.chn.mvp.presenter.FollowPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.SpUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_follow.*

class FollowFragment :
    BaseMvpFragment<FollowPresenter>(),FollowContract.View{

    // Holds the Talk items shown in rv_talk; the item click reads the tapped talk from it.
    private val adapter = TalkAdapter()
    private val users = arrayListOf<User>()
    // Index of the followed user whose talks are loaded next
    private var num = 0
    // Set true by initData and cleared by the first non-empty batch after it, so only that batch
    // replaces the list and later chained batches append.
    private var isRefresh = false
    override fun getLayoutId() = R.layout.fragment_follow

    override fun initView() {
        rv_talk.adapter = adapter
        rv_talk.layoutManager = LinearLayoutManager(mActivity)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val bundle = Bundle()
                // this@FollowFragment is needed because the callback parameter named adapter hides
                // the field.
                bundle.putSerializable("talk",this@FollowFragment.adapter.getItem(position))
                gotoActivity(TalkDetailActivity::class.java,bundle,true)
            }
        })
        refresh_view.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                initData()
            }
        })
        refresh_view.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                isRefresh = false
                // Moves on only when a next user exists: with 4 users and num 3, 3 < 3 fails and
                // the load-more indicator just closes.
                if (isLogin() && (num < users.size - 1)) {
                    num += 1
                    mPresenter.getAllTalkByUserId(users[num].id)
                } else {
                    refresh_view.finishLoadMore()
                }
            }
        })
    }

    override fun createPresenter() = FollowPresenter()

    override fun initData() {
        // Reset before the request so that setFollow fills an empty users list and num 0 points at
        // its first entry.
        num = 0
        isRefresh = true
        users.clear()
        if (isLogin()) {
            // Only the follow list is requested here; talk requests start from setFollow.
            mPresenter.getFollow(SpUtils.getUserInfo(mActivity).id,1,1,6)
        } else {
            // When logged out, no request is made: the empty view replaces the list and the
            // refresh indicator is closed.
            rv_talk.visibility = View.GONE
            tv_null.visibility = View.VISIBLE
            refresh_view.finishRefresh()
        }
    }

    override fun setAllTalkByUserId(data: BaseBean<DataBean<Talk>>) {
        // Talks of a user other than users[num]: an answer from before a refresh, dropped
        if (data.data.list.any { it.userId != users.getOrNull(num)?.id }) return
        if (!data.data.list.isEmpty()) {
            for (talk in data.data.list) {
                talk.user = users[num]
            }
            // Too few talks from this user: also load the next followed user
            if ((data.data.list.size < 3) && (num < users.size - 1)) {
                num += 1
                mPresenter.getAllTalkByUserId(users[num].id)
            }
            tv_null.visibility = View.GONE
            rv_talk.visibility = View.VISIBLE
            // Each batch is shown in the reverse of the order in which it arrived.
            data.data.list.reverse()
            if (isRefresh) {
                adapter.setNewData(data.data.list)
                isRefresh = false
            } else {
                adapter.addData(data.data.list)
            }
        } else {
            // An empty batch leaves the list as it is and asks for the next user; with none left,
            // only the indicators below close.
            if (num < users.size - 1) {
                num += 1
                mPresenter.getAllTalkByUserId(users[num].id)
            }
        }
        // Both indicators are closed whichever gesture started the request.
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    override fun followUser(data: BaseBean<*>, item: User, pos: Int) {

    }

    override fun setFollow(data: BaseBean<DataBean<User>>) {
        if (data.isSuccess()) {
            // With a missing or empty follow list, users stays empty and the adapter keeps its
            // earlier contents.
            if (data.isSuccess() && data.data != null && !data.data.list.isEmpty()) {
                users.addAll(data.data.list)
                // num is 0 here after initData, so talks start with the first followed user.
                mPresenter.getAllTalkByUserId(users[num].id)
            } else {
                refresh_view.finishRefresh()
            }
        } else {
            // On a failed response both indicators close and no talk request is made.
            refresh_view.finishRefresh()
            refresh_view.finishLoadMore()
        }
    }

    override fun setUserData(data: BaseBean<List<User>>) {

    }

    override fun onError(e: ExceptBean) {
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

}
