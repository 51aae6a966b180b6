/*
 * Base screen: onCreate sets the layout from getLayoutID and registers with EventBus. It then runs
 * initPresenter, initView, initAdapter and initData in that order, and onDestroy undoes the
 * presenter and EventBus registration. Subclasses also get one reusable loading dialog and toast,
 * plus status-bar helpers whose text-colour call depends on whether setTransparencyBar ran first.
 */
package com.vallavia.chn.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.dalbetra.baselib.util.StatusBarUtil
import com.dalbetra.baselib.view.MyLoading
import com.dalbetra.baselib.view.TipsToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {

    private var dialog: Dialog? = null
    private var toast: TipsToast? = null
    /**
     * Set only by setTransparencyBar; it chooses which StatusBarUtil call setBarTextColorIsDark
     * uses.
     */
    private var isTransparencyBar: Boolean = false
    protected lateinit var mContext: Context
    protected abstract fun getLayoutID(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        EventBus.getDefault().register(this)
        // Assigned after setContentView but before the init hooks, so initView and the later hooks
        // can read mContext.
        mContext = this
        initPresenter()
        initView()
        initAdapter()
        initData()
    }

    protected open fun initPresenter() {
    }

    protected open fun initData(){
    }

    protected fun initAdapter() {

    }

    protected abstract fun initView()

    fun showLoading(message: String) {
        // A second call while a dialog exists keeps the first dialog and its message; hideLoading
        // clears the field so the next call creates a new one.
        if (dialog == null)
            dialog = MyLoading.createLoadingDialog(this, message)
    }

    fun hideLoading() {
        if (dialog != null) {
            MyLoading.closeDialog(dialog!!)
            dialog = null
        }
    }

    fun showToast(msg: String?) {
        if (toast == null)
            toast = TipsToast(this)
        // A null msg throws here before anything is shown.
        toast!!.setText(msg!!)
        toast!!.show()
    }

    protected fun hideToast(){
        toast?.cancel()
        toast = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {

    }

    /**
     * 跳转到对应的Activity,可携带数据
     */
    protected fun gotoActivity(clz: Class<*>?,bundle:Bundle?=null) {
        val intent = Intent()
        // A null class throws here before any activity is started.
        intent.setClass(this, clz!!)
        if (bundle!=null){
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun setStatusBarColor(statusColor: Int) {
        StatusBarUtil.setStatusBarColor(this, statusColor)
    }

    fun setTransparencyBar() {
        StatusBarUtil.transparencyBar(this)
        isTransparencyBar = true
    }

    fun setBarTextColorIsDark(dark: Boolean) {
        if (isTransparencyBar)
            StatusBarUtil.setAndroidNativeLightStatusBar(this, dark)
        else
            StatusBarUtil.changeStatusBarTextColor(this, dark)
    }

    override fun onDestroy() {
        super.onDestroy()
        removePresenter()
        // Balances the registration made in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    protected open fun removePresenter() {}
}
