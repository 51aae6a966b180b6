/*
 * Shows one post passed in the launch bundle, and lets the user like it, follow its author, and
 * page through or add comments. initView reads the post, fills the header and wires the listeners.
 * initData, which pull-to-refresh also re-runs, requests the first comment page, the like state
 * and, for other users' posts only, the follow state. Presenter replies come back through the View
 * callbacks, which update isFollow, isZan, pageNum and isHasMore and close the refresh or
 * load-more spinners. talk must be set in initView before initData or any listener uses it.
 */
package com.vallavia.chn.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.vallavia.chn.R
import com.vallavia.chn.adapter.TalkCommentAdapter
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.TalkDetailContract
import com.vallavia.chn.mvp.presenter.TalkDetailPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.InputTextMsgDialog

import kotlinx.android.synthetic.main.activity_talk_detail.*

/**
 * 帖子详情
 */
class TalkDetailActivity : BaseMvpActivity<TalkDetailPresenter>(), TalkDetailContract.View {

    // Must arrive as a Talk under the "talk" extra; a null result cast to this non-null type
    // throws.
    private lateinit var talk: Talk

    private var isFollow = false

    private var isZan = false

    // Read from the "type" extra; when 1, tapping the author row finishes this screen instead of
    // opening DynamicActivity.
    private var type = 0

    // 1-based page last requested; onError undoes a failed load-more increment.
    private var pageNum = 1

    private var isHasMore = true

    private val adapter: TalkCommentAdapter = TalkCommentAdapter()

    override fun initView() {
        setBarTextColorIsDark(true)
        val extras = intent.extras
        talk = extras?.getSerializable("talk") as Talk
        type = extras.getInt("type", 0)
        GlideUtils.intoHead(this, talk.user.head, iv_head)
        tv_nick_name.text = talk.user.nickName
        tv_content.text = talk.content
        tv_zan_count.text = talk.zanCount.toString()
        tv_comment_count.text = talk.commentCount.toString()
        GlideUtils.intoNoPlaceholder(this, talk.picture, iv_pic)
        // Hides follow for the viewer's own post; initData skips the follow query in the same
        // case.
        if (talk.userId == SpUtils.getUserInfo(this).id)
            iv_follow.visibility = View.GONE
        click()
        refresh_view.setOnRefreshListener {
            initData()
        }
        refresh_view.setOnLoadMoreListener {
            // When the last page said nothing more, only the spinner is closed and no request is
            // sent.
            if (isHasMore) {
                pageNum++
                mPresenter.getCommentData(pageNum, talk.id)
            } else {
                refresh_view.finishLoadMore()
            }
        }
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        pageNum = 1
        mPresenter.getCommentData(pageNum, talk.id)
        mPresenter.isZan(SpUtils.getUserInfo(this).id, talk.id, 2)
        if (talk.userId != SpUtils.getUserInfo(this).id)
            mPresenter.getIsFollow(SpUtils.getUserInfo(this).id, talk.userId)
    }

    override fun createPresenter(): TalkDetailPresenter {
        return TalkDetailPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_talk_detail
    }

    private fun click() {
        iv_back.setOnClickListener {
            finish()
        }
        iv_follow.setOnClickListener {
            // Requests the opposite of the current state; isFollow flips only in followUser once
            // the server reports success.
            mPresenter.followUser(SpUtils.getUserInfo(this).id, talk.userId, !isFollow)
        }
        rl_publish.setOnClickListener {
            InputTextMsgDialog(this@TalkDetailActivity, this@TalkDetailActivity).apply {
                setmOnTextSendListener(object : InputTextMsgDialog.OnTextSendListener {
                    override fun onTextSend(msg: String) {
                        mPresenter.commentTalk(SpUtils.getUserInfo(this@TalkDetailActivity).id, talk.id, msg)
                    }
                })
                show()
            }
        }
        ll_user.setOnClickListener {
            if (type == 1)
                finish()
            else
                gotoActivity(DynamicActivity::class.java, Bundle().apply {
                    putSerializable("user", talk.user)
                })
        }
        tv_zan_count.setOnClickListener {
            // A like cannot be undone here; a second tap only shows a toast.
            if(isZan){
                showToast("您已赞过")
                return@setOnClickListener
            }
            mPresenter.zanTalk(SpUtils.getUserInfo(this).id, talk.id, 2,"")
        }
    }

    override fun onError(e: ExceptBean) {
        // isLoading means a load-more was running, so the pageNum++ is rolled back: page 3 fails,
        // pageNum returns to 2, and the next pull asks for 3 again.
        if (refresh_view.isLoading) pageNum--
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    override fun setIsFollow(data: BaseBean<Boolean>) {
        isFollow = data.data
        if (data.data) {
            iv_follow.setImageResource(R.mipmap.ic_follow_true)
        } else {
            iv_follow.setImageResource(R.mipmap.ic_follow_false)
        }
    }

    override fun followUser(data: BaseBean<*>) {
        if (data.isSuccess) {
            isFollow = !isFollow
            if (isFollow) {
                showToast("关注成功")
                iv_follow.setImageResource(R.mipmap.ic_follow_true)
            } else {
                showToast("取消关注")
                iv_follow.setImageResource(R.mipmap.ic_follow_false)
            }
        } else {
            showToast(data.msg)
        }
    }

    override fun setCommentData(data: BaseBean<DataBean<CommentBean>>) {
        // An empty page leaves the adapter and the visibility of recycler and tv_null unchanged.
        if(data.data.list.isNotEmpty()) {
            recycler.visibility = View.VISIBLE
            tv_null.visibility = View.GONE
            // Page 1 (first load, refresh or after commenting) replaces the list; later pages
            // append.
            if (pageNum == 1)
                adapter.setNewData(data.data.list)
            else
                adapter.addData(data.data.list)
        }
        isHasMore = data.data.isHasMore
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    override fun commentTalk(data: BaseBean<*>) {
        if (data.isSuccess) {
            // Reloads from page 1 so the new comment shows in a fresh list.
            pageNum = 1
            mPresenter.getCommentData(pageNum, talk.id)
            showToast("评论成功")
        } else {
            showToast(data.msg)
        }
    }

    override fun isZan(data: BaseBean<Double>) {
        // Any count above 0 counts as liked.
        isZan = data.data > 0
        if(isZan){
            val drawable = resources.getDrawable(R.mipmap.ic_zan_true)
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // size.
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tv_zan_count.setCompoundDrawables(drawable,null,null,null)
            // Keeps the shown count at least 1 once the user's like is known.
            if(talk.zanCount == 0)
                tv_zan_count.text = "1"
        }
    }

    override fun zanTalk(data: BaseBean<*>) {
        if (data.isSuccess) {
            isZan = true
            // talk.zanCount is not changed; the label shows it plus one, e.g. 5 shows 6.
            tv_zan_count.text = (talk.zanCount + 1).toString()
            val drawable = resources.getDrawable(R.mipmap.ic_zan_true)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tv_zan_count.setCompoundDrawables(drawable,null,null,null)
        } else
            showToast(data.msg)
    }


}
