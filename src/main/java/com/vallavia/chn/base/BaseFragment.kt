/*
 * Base fragment that inflates getLayoutId's layout, registers with EventBus while its view exists,
 * and runs initPresenter, initView, initAdapter and initData once the view is created. It tracks
 * two flags, isPrepared (view built) and isVisibled (shown to the user). Changes from ViewPager
 * visibility hints or show/hide transactions become lazyLoadShow and lazyLoadHide calls, but only
 * while isPrepared is true. It also offers a reusable toast and loading dialog, login checks
 * backed by SpUtils, and navigation that can require login first.
 */
package com.vallavia.chn.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vallavia.chn.activity.LoginActivity
import com.dalbetra.baselib.entity.DialogType
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.MyDialog
import com.dalbetra.baselib.view.MyLoading
import com.dalbetra.baselib.view.TipsToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {

    protected lateinit var mView: View
    //是否可见
    var isVisibled = false
    /**
     * True from the end of onViewCreated until onDestroyView; while false, the lazy-load hooks are
     * skipped.
     */
    var isPrepared = false
    lateinit var mActivity: Activity
        protected set
    private var toast: TipsToast? = null


    private var dialog: Dialog? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host context is not an Activity; every helper below builds on mActivity.
        mActivity = context as Activity

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false)
        // Registered on each view creation and unregistered in onDestroyView, so a recreated view
        // registers again.
        EventBus.getDefault().register(this)
        // In show/hide mode the fragment counts as visible from view creation; later changes
        // arrive through onHiddenChanged.
        if (isHiddenChanged())
            isVisibled = true
        return mView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        initView()
        initAdapter()
        initData()
        // Set before baseLazyLoad so that call can reach lazyLoadShow. Example: ViewPager sets the
        // hint true before the view exists, so isVisibled is true but baseLazyLoad does nothing;
        // here isPrepared becomes true and lazyLoadShow runs.
        isPrepared = true
        baseLazyLoad()
    }


    /**
     * 初始化模型层对象
     */
    protected open fun initPresenter() {

    }

    /**
     * 设置布局文件
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化View
     */
    protected abstract fun initView()

    /**
     * 初始化Adapter
     */
    protected open fun initAdapter() {}

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 弹出Toast
     *
     * @param msg 要提示的信息
     */
    fun showToast(msg: String?) {
        if (toast == null)
            toast = TipsToast(mActivity)
        toast!!.setText(msg!!)
        toast!!.show()
    }
    fun hideToast(){
        if (toast!=null){
            toast?.cancel()
            toast=null
        }
    }

    /**
     * 显示Loading
     *
     * @param message 要显示的加载信息
     */
    fun showLoading(message: String?) {
        if (dialog == null)
            // A null message throws; an existing dialog is kept as is.
            dialog = MyLoading.createLoadingDialog(mActivity, message!!)
    }

    /**
     * 隐藏Loading
     */
    fun hideLoading() {
        if (dialog != null) {
            MyLoading.closeDialog(dialog!!)
            dialog = null
        }
    }

    /**
     * 判断是否登录
     */
    fun isLogin(): Boolean {
        return SpUtils.getLoginState(mActivity)
    }

    /**
     * 获取用户id
     */
    fun getUserId(): Int {
        // Returns -1 as the not-logged-in value without reading stored user info.
        return if (isLogin()) SpUtils.getUserInfo(context).id else -1
    }

    /**
     * 弹出框
     */
    fun showLoginDialog() {
        // A local dialog, separate from the loading-dialog field; only the confirm callback is
        // handled, and it opens LoginActivity.
        val dialog = MyDialog(mActivity, "您还未登录，是否去登录", DialogType.NORMAL_DIALOG)
        dialog.setDialogListener(object : MyDialog.OnDialogListener {
            override fun onSure(s: String?) {
                gotoActivity(LoginActivity::class.java)
            }
        })
        dialog.show()
    }
    /**
     * 跳转到对应的Activity,无需携带数据
     */
    fun gotoActivity(clz: Class<*>) {
        gotoActivity(clz, null, null)
    }

    /**
     * 跳转到对应的Activity,携带数据
     */
    fun gotoActivity(clz: Class<*>, bundle: Bundle?) {
        gotoActivity(clz, bundle, null)
    }

    /**
     * 判断跳转
     */
    fun gotoActivity(clz: Class<*>, bundle: Bundle?, isJudge: Boolean?) {
        // Only isJudge == true checks login; null or false navigates directly. Example:
        // gotoActivity(X, null, true) while logged out shows the login dialog and returns without
        // starting X.
        if (isJudge != null) {
            if (isJudge) {
                if (!isLogin()) {
                    showLoginDialog()
                    return
                }
            }
        }
        val intent = Intent()
        intent.setClass(mActivity, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        removePresenter()
        // Cleared so visibility callbacks arriving while the view is gone do not call the
        // lazy-load hooks.
        isPrepared = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * 移除Presenter
     */
    protected open fun removePresenter() {}

    /**
     * 当前Fragment 是 add show hide 所产生的变化
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Ignored unless the subclass opts in through isHiddenChanged, so ViewPager fragments
        // react only to setUserVisibleHint.
        if (isHiddenChanged()) {
            isVisibled = !hidden
            if (isPrepared) {
                if (!hidden) {
                    lazyLoadShow()
                } else {
                    lazyLoadHide()
                }
            }
        }
    }

    /**
     * 当前Fragment 是viewpager中左右切换所产生的变化
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Stored even before the view exists; baseLazyLoad then returns early, and onViewCreated
        // acts on the value later.
        isVisibled = isVisibleToUser
        baseLazyLoad()
    }

    /**
     * 基本懒加载方法，
     */
    protected open fun baseLazyLoad() {
        if (isPrepared) {
            if (isVisibled) {
                lazyLoadShow()
            } else {
                lazyLoadHide()
            }
        }
    }

    /**
     * 可见时懒加载
     */
    protected open fun lazyLoadShow() {}

    /**
     * 不可见时懒加载
     */
    protected open fun lazyLoadHide() {}

    /**
     * 当前 Fragemnt 使用的是隐藏或者显示模式，需要将这个返回值设置为true
     */
    protected open fun isHiddenChanged(): Boolean {
        // Subclasses shown and hidden through FragmentTransaction return true here.
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {

    }
}
