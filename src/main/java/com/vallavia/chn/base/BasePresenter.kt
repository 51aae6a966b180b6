package com.vallavia.chn.base

open class BasePresenter<V : IBaseView> {

    private var mView: V? = null

    protected fun getMView(): V? {
        return mView

    }

    protected fun setMView(mView: V?) {
        this.mView = mView
    }

    fun attachView(view: IBaseView) {
        this.mView = view as V
    }

    fun detachView() {
        mView = null
    }

    fun isViewAttached(): Boolean {
        return mView != null
    }
}
