/*
 * Holds a nullable view reference between attachView and detachView; isViewAttached tells callers
 * whether it is currently set.
 */
package com.vallavia.chn.base

open class BasePresenter<V : IBaseView> {

    protected var mView: V? = null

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
