/*
 * Hosts the app's main tabs in the single container fl_info, switching among four fragments that
 * are created on first visit and afterwards only hidden or shown, so each keeps its views while
 * off screen. A tab is chosen either by the radio group rg_tab, set up in initView, or by a
 * MessageEvent posted on EventBus. Both routes go through showFragment, which also sets the status
 * bar color and text shade for the chosen tab. Leaving by back needs two presses within two
 * seconds.
 */
package com.vallavia.chn

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import com.vallavia.chn.base.BaseActivity
import com.vallavia.chn.fragment.CommunityFragment
import com.vallavia.chn.fragment.HomeFragment
import com.vallavia.chn.fragment.MineFragment
import com.vallavia.chn.fragment.NewsFragment
import com.dalbetra.baselib.entity.MessageEvent
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * Each fragment field stays null until its tab is first shown, and showFragment and
     * hideAllFragment use that null check to choose between adding, showing and hiding.
     */
    private var homeFragment: HomeFragment? = null
    private var newsFragment: NewsFragment? = null
    private var communityFragment: CommunityFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always fall outside the window.
     */
    private var lastTime: Long = 0

    override fun initView() {
        // Opens the home tab at start; the listener then maps button ids to the same position
        // numbers showFragment uses, which are 0, 1, 3 and 4.
        showFragment(0)
        rg_tab.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_home -> showFragment(0)
                R.id.rb_news -> showFragment(1)
                R.id.rb_community -> showFragment(3)
                R.id.rb_mine -> showFragment(4)
            }
        }
    }

    /**
     * Any pos other than 0, 1, 3 or 4 still hides every existing fragment and commits, which
     * leaves the container with nothing visible.
     */
    private fun showFragment(pos: Int) {
        val ft = supportFragmentManager.beginTransaction()
        // Hiding everything first means the transaction ends with at most the chosen fragment
        // visible, whichever tab was showing before.
        hideAllFragment(ft)
        when (pos) {
            0 -> {
                setStatusBarColor(R.color.theme)
                setBarTextColorIsDark(false)
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    // The fragment is added to fl_info only once; later visits take the show
                    // branch and reuse the same instance.
                    ft.add(R.id.fl_info, homeFragment!!)
                } else {
                    ft.show(homeFragment!!)
                }
            }
            1 -> {
                setStatusBarColor(R.color.white)
                setBarTextColorIsDark(true)
                if (newsFragment == null) {
                    newsFragment = NewsFragment()
                    ft.add(R.id.fl_info, newsFragment!!)
                } else {
                    ft.show(newsFragment!!)
                }
            }
            3 -> {
                setStatusBarColor(R.color.white)
                setBarTextColorIsDark(true)
                if (communityFragment == null) {
                    communityFragment = CommunityFragment()
                    ft.add(R.id.fl_info, communityFragment!!)
                } else {
                    ft.show(communityFragment!!)
                }
            }
            4 -> {
                setStatusBarColor(R.color.white)
                setBarTextColorIsDark(true)
                if (mineFragment == null) {
                    mineFragment = MineFragment()
                    ft.add(R.id.fl_info, mineFragment!!)
                } else {
                    ft.show(mineFragment!!)
                }
            }
        }
        ft.commit()
    }

    private fun hideAllFragment(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (newsFragment != null) {
            ft.hide(newsFragment!!)
        }
        if (communityFragment != null) {
            ft.hide(communityFragment!!)
        }
        if (mineFragment != null) {
            ft.hide(mineFragment!!)
        }
    }

    override fun onBackPressed() {
        // For example, with lastTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows
        // and lastTime becomes 10000; a press at 11500 then gives 1500, and super.onBackPressed
        // closes the activity.
        if (System.currentTimeMillis() - lastTime > 2000) {
            showToast("再按一次退出程序")
            lastTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on the main thread because it commits a fragment transaction and changes radio buttons.
     * Setting isChecked afterwards can fire the rg_tab listener, which repeats showFragment for
     * that button's position. Ids other than 1 and 2 leave the tab bar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        showFragment(event.id)
        when (event.id) {
            1 -> rb_news.isChecked = true
            2 -> rb_market.isChecked = true
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }

    // Instance state is not saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

}
