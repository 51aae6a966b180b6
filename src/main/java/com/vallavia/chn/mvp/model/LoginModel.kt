/*
 * Implements LoginContract.Model with one forwarder that passes the five login arguments to the
 * shared API's login call in order. The stream is wrapped with
 * RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.LoginContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class LoginModel : LoginContract.Model {

    /**
     * type and code are both always sent, and nothing here checks which ones a given login needs.
     */
    override fun login(
        phone: String,
        password: String,
        type: Int,
        project: String,
        code: String
    ): Observable<BaseBean<User>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .login(phone, password, type, project, code)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
