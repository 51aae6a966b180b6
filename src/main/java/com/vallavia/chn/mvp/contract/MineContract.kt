/*
 * Declares roles for loading one User by id: the presenter takes the id the model needs, and the
 * BaseBean-wrapped User has the setter setUserInfo.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

interface MineContract {
    interface View : IBaseView {
        fun setUserInfo(data: BaseBean<User>)
    }

    interface Model {
        fun getUserInfo(userId: Int): Observable<BaseBean<User>>
    }

    interface Presenter {
        fun getUserInfo(userId: Int)
    }
}
