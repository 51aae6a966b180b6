/*
 * Shows wind/storm items from a NewsPresenter split across a horizontal list and a vertical list.
 * Tapping an item in either list opens WindDetailActivity with that item under the key "wind".
 * Refresh reloads all data in one call, and load-more does no paging. Both setWindData and onError
 * stop the refresh indicator.
 */
package com.vallavia.chn.fragment.news

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.vallavia.chn.R
import com.vallavia.chn.activity.WindDetailActivity
import com.vallavia.chn.adapter.WindHAdapter
import com.vallavia.chn.adapter.WindVAdapter
import com.vallavia.chn.base.BaseMvpFragment
import com.vallavia.chn.mvp.contract.NewsContract
import com.vallavia.chn.mvp.presenter.NewsPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.fragment_wind.*

class WindStoreFragment : BaseMvpFragment<NewsPresenter>(), NewsContract.View {
    private val adapterH = WindHAdapter()

    private val adapterV = WindVAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_wind
    }

    override fun initView() {
        refresh_view.setOnRefreshListener {
            initData()
        }

        refresh_view.setOnLoadMoreListener {
            // No further data is requested, so this only stops the load-more indicator and the
            // lists never grow.
            refresh_view.finishLoadMore(1000)
        }

        rv_wind_h.adapter = adapterH
        rv_wind_h.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        rv_wind_v.adapter = adapterV
        rv_wind_v.layoutManager = LinearLayoutManager(mActivity)

        adapterH.setOnItemClickListener { _, _, position ->
            var bundle = Bundle()
            // Both click handlers use the same key, so the detail screen gets the item the same
            // way from either list.
            bundle.putSerializable("wind", adapterH.getItem(position))
            gotoActivity(WindDetailActivity::class.java, bundle, true)
        }

        adapterV.setOnItemClickListener { _, _, position ->
            var bundle = Bundle()
            bundle.putSerializable("wind", adapterV.getItem(position))
            gotoActivity(WindDetailActivity::class.java, bundle, true)
        }
    }

    override fun initData() {
        mPresenter.getWindData()
    }

    override fun setWindData(data: BaseBean<DataBean<WindStormBean>>) {
        // A failed or empty response leaves both adapters with their previous items.
        if (data.isSuccess) {
            if (data.data.list.isNotEmpty()) {
                // The first three items go to the horizontal list, the rest to the vertical one
                val headCount = minOf(3, data.data.list.size)
                // With 5 items headCount is 3, so the horizontal list gets indexes 0 to 2 and the
                // vertical list gets 3 and 4. With 2 items headCount is 2, and subList(2, 2) gives
                // the vertical list nothing.
                adapterH.setNewData(data.data.list.subList(0, headCount))
                adapterV.setNewData(data.data.list.subList(headCount, data.data.list.size))
            }
        }

        // Runs whether or not the data was applied, so a refresh always ends.
        refresh_view.finishRefresh()
    }

    override fun onError(e: ExceptBean) {
        refresh_view.finishRefresh()
    }

    override fun createPresenter(): NewsPresenter {
        return NewsPresenter()
    }
}
