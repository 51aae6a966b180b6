/*
 * Gives the search screen its single data call, which fetches a page of Talk items by project,
 * page number and page size through RetrofitUtil's Api object.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.SearchContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

//搜索
class SearchModel: SearchContract.Model {
    override fun getTalkData(
        project: String, pageNo: Int, pageSize: Int
    ): Observable<BaseBean<DataBean<Talk>>> {
        // This is the same call chain as in TalkModel and RecommendModel.
        return RetrofitUtil.getInstance().Api().getTalkList(project, pageNo, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
