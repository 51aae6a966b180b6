/*
 * Loads the news-flash feed and a short wind-storm list from FlashModel and delivers them to the
 * FlashContract view. Each method returns without making a request when no view is attached, and
 * results arrive through RequestSubscribe callbacks.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.FlashContract
import com.vallavia.chn.mvp.model.FlashModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class FlashPresenter : BasePresenter<FlashContract.View>(), FlashContract.Presenter {

    private val mModel: FlashModel = FlashModel()

    override fun getFlashData(lastId: Int) {
        if (isViewAttached()) {
            val params = HashMap<String, String>()
            // A lastId of 0 sends an empty map, which is the first load. Any other value adds id
            // and flag="down", so lastId 57 yields {id="57", flag="down"}.
            if (lastId != 0) {
                params["id"] = lastId.toString()
                params["flag"] = "down"
            }
            mModel.getFlashData(params)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<NewsFlash>() {
                    override fun onRequestSuccess(response: NewsFlash) {
                        mView?.setFlashData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getWindData() {
        if (isViewAttached()) {
            // The values have mixed types, so this map is HashMap<String, Any>, unlike the
            // all-string map in getFlashData. It requests page 1 with 3 items.
            val params = HashMap<String, Any>()
            params["project"] = "YTNews"
            params["pageNumber"] = 1
            params["pageSize"] = 3
            mModel.getWindData(params)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<WindStormBean>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<WindStormBean>>) {
                        mView?.setWindData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                    }
                })
        }
    }
}
