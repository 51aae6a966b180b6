/*
 * Shows a paged list of flash news items with pull-to-refresh and load-more, filled by a
 * FlashPresenter and handed to a FlashAdapter. Refresh resets the lastId cursor to 0 and asks for
 * the first page, while load-more asks for the page after the current cursor. setFlashData
 * replaces the list on the first page and appends on later ones, then stores bottom_id as the next
 * cursor. Both setFlashData and onError stop the refresh and load-more indicators.
 */
package com.vallavia.chn.fragment.news

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.vallavia.chn.R
import com.vallavia.chn.adapter.FlashAdapter
import com.vallavia.chn.base.BaseMvpFragment
import com.vallavia.chn.mvp.contract.FlashContract
import com.vallavia.chn.mvp.presenter.FlashPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.fragment_flash.*

class NewsFlashFragment : BaseMvpFragment<FlashPresenter>(), FlashContract.View {
    private val adapter = FlashAdapter()

    // Paging cursor: 0 means the first page, and it also decides whether results replace or extend
    // the list.
    private var lastId = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_flash
    }

    override fun initView() {
        rv_flash.adapter = adapter
        rv_flash.layoutManager = LinearLayoutManager(mActivity)

        refresh_view.setOnRefreshListener {
            initData()
        }

        refresh_view.setOnLoadMoreListener {
            mPresenter.getFlashData(lastId)
        }
    }

    override fun initData() {
        lastId = 0
        mPresenter.getFlashData(lastId)
    }

    override fun createPresenter(): FlashPresenter {
        return FlashPresenter()
    }

    override fun setFlashData(data: NewsFlash) {
        // firstOrNull plus orEmpty yields an empty list when the page list is empty or lives is
        // null, so neither case throws.
        val lives = data.list.firstOrNull()?.lives.orEmpty()

        if (lives.isNotEmpty()) {
            if (lastId == 0) {
                adapter.setNewData(data.list[0].lives)
            } else {
                adapter.addData(data.list[0].lives)
            }

            // bottom_id becomes the cursor that the next load-more request sends.
            lastId = data.bottom_id

            tv_null.visibility = View.GONE
            rv_flash.visibility = View.VISIBLE
        } else {
            // An empty later page keeps the loaded items on screen; only an empty first page shows
            // tv_null.
            if(lastId == 0) {
                tv_null.visibility = View.VISIBLE
                rv_flash.visibility = View.GONE
            }
        }

        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    // Left empty because this screen never requests wind data.
    override fun setWindData(data: BaseBean<DataBean<WindStormBean>>) {

    }

    override fun onError(e: ExceptBean) {
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

}
