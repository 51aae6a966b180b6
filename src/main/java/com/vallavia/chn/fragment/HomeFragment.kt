/*
 * Home tab showing three lists: a horizontal row of market tickers, wind (typhoon) news and news
 * flashes. Each list is filled by its own HomePresenter call. Pull-to-refresh repeats all three
 * calls. The "more" links post a MessageEvent over EventBus so the host switches to the news tab
 * at the matching page.
 */
package com.vallavia.chn.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.vallavia.chn.R
import com.vallavia.chn.activity.WindDetailActivity
import com.vallavia.chn.adapter.FlashAdapter
import com.vallavia.chn.adapter.HomeMarketAdapter
import com.vallavia.chn.adapter.WindVAdapter
import com.vallavia.chn.base.BaseMvpFragment
import com.vallavia.chn.mvp.contract.HomeContract
import com.vallavia.chn.mvp.presenter.HomePresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.entity.MessageEvent
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus

/**
 * 首页：行情、台风资讯、快讯
 */
class HomeFragment : BaseMvpFragment<HomePresenter>(), HomeContract.View {

    private val marketAdapter = HomeMarketAdapter()

    private val windAdapter = WindVAdapter()

    private val flashAdapter = FlashAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun createPresenter() = HomePresenter()

    override fun initView() {
        rv_market.adapter = marketAdapter
        rv_market.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_wind.adapter = windAdapter
        rv_wind.layoutManager = LinearLayoutManager(mActivity)
        rv_flash.adapter = flashAdapter
        rv_flash.layoutManager = LinearLayoutManager(mActivity)

        windAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putSerializable("wind", windAdapter.getItem(position))
            gotoActivity(WindDetailActivity::class.java, bundle, true)
        }

        //更多：跳到资讯页的台风或快讯
        tv_wind_more.setOnClickListener {
            // Tab 1 is the news tab and page 0 its wind list. A test checks that rb_news becomes
            // checked after this post.
            EventBus.getDefault().post(MessageEvent(1, 0))
        }
        tv_flash_more.setOnClickListener {
            // Page 1 of the news tab is the flash list.
            EventBus.getDefault().post(MessageEvent(1, 1))
        }

        refresh_view.setOnRefreshListener {
            initData()
        }
    }

    override fun initData() {
        mPresenter.getMarketData()
        mPresenter.getWindData()
        // Starts the three loads in parallel. Their results come back separately through the three
        // setters below.
        mPresenter.getFlashData(0)
    }

    override fun setMarketData(data: List<MTickersBean>) {
        marketAdapter.setNewData(data)
        // Only the market result ends the refresh, so the spinner can stop while the wind and
        // flash results are still pending. A failure of any call ends it through onError.
        refresh_view.finishRefresh()
    }

    override fun setFlashData(data: NewsFlash) {
        // Only the first group's lives are shown, and an empty list passes null to the adapter.
        flashAdapter.setNewData(data.list.firstOrNull()?.lives)
    }

    override fun setWindData(data: BaseBean<DataBean<WindStormBean>>) {
        if (data.isSuccess) {
            // On a failed code the old items stay on screen.
            windAdapter.setNewData(data.data.list)
        }
    }

    override fun onError(e: ExceptBean) {
        refresh_view.finishRefresh()
    }
}
