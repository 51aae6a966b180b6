/*
 * Fragment counterpart: the presenter is created and attached in onViewCreated before initView,
 * and detached in onDestroyView. bindAutoDispose ties streams to the fragment's own ON_DESTROY,
 * not to its view's lifecycle.
 */
package com.vallavia.chn.base

import android.arch.lifecycle.Lifecycle

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), IBaseView {
    protected lateinit var mPresenter: T
    abstract fun createPresenter(): T

    override fun initPresenter() {
        mPresenter = createPresenter()
        mPresenter.attachView(this)
    }


    override fun removePresenter() {
        mPresenter.detachView()
    }


    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
        )
    }


}
