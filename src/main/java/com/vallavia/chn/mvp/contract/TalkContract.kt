/*
 * Declares roles for a paged Talk feed: the presenter takes the same project, pageNum and pageSize
 * as the model, and the BaseBean<DataBean<Talk>> page has the setter setTalkData.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk

import io.reactivex.Observable

interface TalkContract {
    interface View : IBaseView {
        fun setTalkData(data: BaseBean<DataBean<Talk>>)
    }

    interface Model {
        fun getTalkData(project: String, pageNum: Int, pageSize: Int): Observable<BaseBean<DataBean<Talk>>>
    }

    interface Presenter {
        fun getTalkData(project: String, pageNum: Int, pageSize: Int)
    }
}
