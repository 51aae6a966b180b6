/*
 * Shows the profile summary and the local cache size, and sends each tapped row to its account,
 * login, content, follow, feedback, about or policy screen. On every resume it redraws at once
 * from the user stored in SpUtils. When logged in, it also asks the presenter to reload that user
 * by id. A successful reply arrives in setUserInfo, which stores the user and redraws again. Cache
 * clearing runs on a main-looper Handler after a 1000 ms delay, and onDestroyView removes any
 * pending run so it never touches views that are gone.
 */
package com.vallavia.chn.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vallavia.chn.R
import com.vallavia.chn.activity.AboutActivity
import com.vallavia.chn.activity.AccountActivity
import com.vallavia.chn.activity.DynamicActivity
import com.vallavia.chn.activity.FeedbackActivity
import com.vallavia.chn.activity.FollowActivity
import com.vallavia.chn.activity.LoginActivity
import com.vallavia.chn.activity.PrivacyActivity
import com.vallavia.chn.base.BaseMvpFragment
import com.vallavia.chn.mvp.contract.MineContract
import com.vallavia.chn.mvp.presenter.MinePresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.CaCheUtil
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.util.SpUtils
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseMvpFragment<MinePresenter>(), MineContract.View {

    // Owns the delayed cache-clear callback, so onDestroyView can cancel it by clearing this
    // handler's queue.
    private val mHandler = Handler(Looper.getMainLooper())

    override fun createPresenter() = MinePresenter()

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView() {
        rl_user.setOnClickListener {
            if (isLogin()) gotoActivity(AccountActivity::class.java)
            else gotoActivity(LoginActivity::class.java)
        }
        ll_talk.setOnClickListener {
            val bundle = Bundle()
            // Passes the stored user under the key "user" for the receiving screen to read.
            bundle.putSerializable("user", SpUtils.getUserInfo(mActivity))
            gotoActivity(DynamicActivity::class.java, bundle, true)
        }
        ll_fans.setOnClickListener {
            val bundle = Bundle()
            // The fans row and the follow row open the same activity, and this int is the only
            // thing telling them apart: 2 here, 1 below.
            bundle.putInt("type", 2)
            gotoActivity(FollowActivity::class.java, bundle, true)
        }
        ll_follow.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 1)
            gotoActivity(FollowActivity::class.java, bundle, true)
        }
        rl_feedback.setOnClickListener {
            gotoActivity(FeedbackActivity::class.java, null, true)
        }
        rl_about.setOnClickListener {
            gotoActivity(AboutActivity::class.java)
        }
        rl_agreement.setOnClickListener {
            PrivacyActivity.startActivity(mActivity, "用户协议")
        }
        rl_privacy.setOnClickListener {
            PrivacyActivity.startActivity(mActivity, "隐私政策")
        }
        rl_clear.setOnClickListener {
            showLoading("清除缓存中")
            // Clear the cache after a short delay so the loading dialog is visible
            mHandler.postDelayed({
                // Clearing runs on the main thread once the delay ends, and the size label is then
                // recomputed so it shows what is left.
                CaCheUtil.clearAllCache(mActivity)
                hideLoading()
                showToast("清除完成")
                tv_cache.text = CaCheUtil.getTotalCacheSize(mActivity)
            }, 1000)
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Only a logged-in user triggers a reload, but updateView runs in both cases, so cached
        // values appear first and setUserInfo replaces them later.
        if (isLogin()) {
            val user = SpUtils.getUserInfo(mActivity)
            mPresenter.getUserInfo(user.id)
        }
        updateView()
    }

    private fun updateView() {
        // Recomputed on every redraw, so the value is current after each resume.
        tv_cache.text = CaCheUtil.getTotalCacheSize(mActivity)
        if (isLogin()) {
            val user = SpUtils.getUserInfo(mActivity)
            GlideUtils.intoHead(mActivity, user.head, iv_head)
            tv_nick_name.text = user.nickName
            tv_signature.text = user.signature
            tv_follow_count.text = user.followCount.toString()
            tv_fans_count.text = user.fansCount.toString()
            tv_talk_count.text = user.talkCount.toString()
        } else {
            // Placeholder head, prompt texts and zero counts overwrite anything left from an
            // earlier login.
            iv_head.setImageResource(R.mipmap.ic_head_null)
            tv_nick_name.text = "点击登录"
            tv_signature.text = "登录/注册"
            tv_follow_count.text = "0"
            tv_fans_count.text = "0"
            tv_talk_count.text = "0"
        }
    }

    override fun setUserInfo(data: BaseBean<User>) {
        // A failed response leaves both the stored user and the screen unchanged.
        if (data.isSuccess) {
            // The user is stored both as user info and as account, and updateView then reads it
            // back from SpUtils rather than from data.
            SpUtils.saveUserInfo(mActivity, data.data)
            SpUtils.saveAccount(mActivity, data.data)
            updateView()
        }
    }

    override fun onError(e: ExceptBean) {

    }

    override fun onDestroyView() {
        // Removing all callbacks drops a pending cache clear that would otherwise write to
        // tv_cache after the view is destroyed, and hideLoading closes the dialog that callback
        // would have closed.
        mHandler.removeCallbacksAndMessages(null)
        hideLoading()
        super.onDestroyView()
    }

}
