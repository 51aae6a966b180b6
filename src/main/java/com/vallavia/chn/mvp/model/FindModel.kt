/*
 * Implements FindContract.Model with a single paged talk query. It passes the project string and
 * the paging values to getTalkList on the shared API object and wraps the stream with
 * RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.FindContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class FindModel : FindContract.Model {

    override fun getTalkData(project: String, pageNum: Int, pageSize: Int): Observable<BaseBean<DataBean<Talk>>> {

        return RetrofitUtil
            .getInstance()
            .Api()
            .getTalkList(project, pageNum, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
