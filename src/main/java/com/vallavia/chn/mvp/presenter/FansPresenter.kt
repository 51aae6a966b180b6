/*
 * Loads pages of a user's follow list and toggles the follow state for a single entry, working
 * through FansModel and reporting back to the attached view.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.FansContract
import com.vallavia.chn.mvp.model.FansModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class FansPresenter : BasePresenter<FansContract.View>(), FansContract.Presenter {
    private val mModel = FansModel()

    override fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int) {
        if (!isViewAttached()) return
        // item and pos are not sent to the model; the callback captures them and hands them back
        // with the response, so the view knows which entry the result belongs to.
        mModel.followUser(userId, followId, isFollow)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                override fun onRequestSuccess(response: BaseBean<*>) {
                    mView?.followUser(response, item, pos)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun getFollowList(userId: Int, type: Int, pageNumber: Int, pageSize: Int) {
        if (!isViewAttached()) return
        // All four arguments are forwarded unchanged, and this presenter tracks no current page,
        // so the caller must supply the next pageNumber itself.
        mModel.getFollowList(userId, type, pageNumber, pageSize)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<DataBean<User>>>() {
                override fun onRequestSuccess(response: BaseBean<DataBean<User>>) {
                    mView?.setFollowList(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }
}
