/*
 * Requests wind/storm news through NewsModel and passes the wrapped paged result to the view, with
 * errors routed to onError. The query parameters are fixed, so every call asks for the same first
 * page.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.NewsContract
import com.vallavia.chn.mvp.model.NewsModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import java.util.HashMap

class NewsPresenter : BasePresenter<NewsContract.View>(), NewsContract.Presenter {

    private val mModel = NewsModel()

    override fun getWindData() {
        if (isViewAttached()) {
            // Parameters travel as a key/value map: project tag YTNews, page 1, 15 items per page.
            // Callers cannot change any of them.
            val map = HashMap<String, Any>()
            map["project"] = "YTNews"
            map["pageNumber"] = 1
            map["pageSize"] = 15
            mModel.getWindData(map).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<DataBean<WindStormBean>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<WindStormBean>>) {
                        // The whole BaseBean/DataBean wrapper is handed over; unpacking the list
                        // is left to the view.
                        mView?.setWindData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }

                })
        }
    }

}
