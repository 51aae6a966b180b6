/*
 * Hosts two swipeable pages, recommended and followed, in a ViewPager. Tapping a label moves the
 * pager. Every page change, by swipe or by tap, restyles both labels through selectView, so the
 * labels follow the pager rather than the taps.
 */
package com.vallavia.chn.fragment

import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseFragment
import com.vallavia.chn.fragment.community.FollowFragment
import com.vallavia.chn.fragment.community.RecommendFragment
import com.dalbetra.baselib.adapter.MyFragmentAdapter
import kotlinx.android.synthetic.main.fragment_community.*
import java.util.ArrayList

/**
 * 社区：推荐、关注
 */
class CommunityFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_community

    override fun initView() {
        val list = ArrayList<Fragment>()
        list.add(RecommendFragment())
        list.add(FollowFragment())

        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // Activity's.
        viewpager.adapter = MyFragmentAdapter(childFragmentManager, list)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectView(position)
            }
        })

        tv_recommend.setOnClickListener {
            viewpager.currentItem = 0
        }

        tv_follow.setOnClickListener {
            viewpager.currentItem = 1
        }
    }

    /**
     * Type 0 makes the recommend label 18sp, bold and black, and the follow label 12sp, plain and
     * gray; any other value, such as 1, swaps them. ViewPager fires no onPageSelected for its
     * first page, so the starting styles come from the layout.
     */
    private fun selectView(type: Int) {
        val selected = if (type == 0) tv_recommend else tv_follow
        val other = if (type == 0) tv_follow else tv_recommend
        selected.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
        // Style 0 adds no fake bold or skew, so the weight comes only from the typeface passed.
        selected.setTypeface(Typeface.DEFAULT_BOLD, 0)
        selected.setTextColor(resources.getColor(R.color.black_001))
        other.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        other.setTypeface(Typeface.DEFAULT, 0)
        other.setTextColor(resources.getColor(R.color.gray_005))
    }

    override fun initData() {

    }
}
