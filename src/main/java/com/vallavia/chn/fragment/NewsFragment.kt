/*
 * Hosts two child pages in a ViewPager, with a text header above each one whose size, weight and
 * colour mark the selected page. The selection can change in three ways: a swipe reported by
 * onPageSelected, a tap on a header, or a MessageEvent delivered on the main thread. All three
 * restyle the headers through selectView. A header tap or an event also moves the pager.
 */
package com.vallavia.chn.fragment

import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseFragment
import com.vallavia.chn.fragment.news.NewsFlashFragment
import com.vallavia.chn.fragment.news.WindStoreFragment
import com.dalbetra.baselib.adapter.MyFragmentAdapter
import com.dalbetra.baselib.entity.MessageEvent
import kotlinx.android.synthetic.main.fragment_news.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class NewsFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_news

    override fun initView() {
        // List order fixes the page indices (0 for the wind page, 1 for the flash page), which
        // must match tv_wind and tv_flash in selectView.
        val list = ArrayList<Fragment>()
        list.add(WindStoreFragment())
        list.add(NewsFlashFragment())

        //创建适配器
        val adapter = MyFragmentAdapter(childFragmentManager, list)
        viewpager.adapter = adapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the header styling in step when the user swipes between pages.
                selectView(position)
            }
        })

        tv_wind.setOnClickListener {
            selectView(0)
            // If the page actually changes, onPageSelected calls selectView again, and the repeat
            // only reapplies the same style.
            viewpager.currentItem = 0
        }

        tv_flash.setOnClickListener {
            selectView(1)
            viewpager.currentItem = 1
        }
    }

    private fun selectView(type : Int){
        // Any value other than 0 selects the flash header, so both 1 and 5 style it as selected.
        if (type == 0) {
            tv_wind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            // Style 0 is normal, so the boldness comes only from the typeface passed in.
            tv_wind.setTypeface(Typeface.DEFAULT_BOLD, 0)
            tv_wind.setTextColor(resources.getColor(R.color.black_001))

            tv_flash.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            tv_flash.setTypeface(Typeface.DEFAULT, 0)
            tv_flash.setTextColor(resources.getColor(R.color.gray_005))
        } else {
            tv_flash.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            tv_flash.setTypeface(Typeface.DEFAULT_BOLD, 0)
            tv_flash.setTextColor(resources.getColor(R.color.black_001))

            tv_wind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            tv_wind.setTypeface(Typeface.DEFAULT, 0)
            tv_wind.setTextColor(resources.getColor(R.color.gray_005))
        }
    }

    override fun initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Only pos 0 selects the first page, so an event with pos 3 still lands on page 1.
        if(event.pos == 0) {
            selectView(0)
            viewpager.currentItem = 0
        } else {
            selectView(1)
            viewpager.currentItem = 1
        }
    }

}
