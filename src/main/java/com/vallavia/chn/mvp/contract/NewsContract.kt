/*
 * Declares roles for loading a WindStormBean list: the argument-free presenter call must build the
 * HashMap<String, Any> parameters the model takes, and the wrapped page has the setter
 * setWindData.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.WindStormBean

import io.reactivex.Observable

import java.util.HashMap

interface NewsContract {
    interface View : IBaseView {
        fun setWindData(data: BaseBean<DataBean<WindStormBean>>)
    }

    interface Model {
        fun getWindData(params: HashMap<String, Any>): Observable<BaseBean<DataBean<WindStormBean>>>
    }

    interface Presenter {
        fun getWindData()
    }
}
