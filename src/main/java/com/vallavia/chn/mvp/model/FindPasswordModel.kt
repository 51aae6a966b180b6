/*
 * Implements FindPasswordContract.Model with two forwarders: sending a verification code and
 * resetting a password with that code. No ordering between them is enforced here, and both are
 * wrapped with RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.FindPasswordContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class FindPasswordModel : FindPasswordContract.Model {

    override fun resetPassword(
        phone: String,
        password: String,
        confirmPassword: String,
        code: String,
        project: String
    ): Observable<BaseBean<*>> {
        // password and confirmPassword are both sent as given. This layer never compares them, so
        // any match check happens elsewhere.
        return RetrofitUtil
            .getInstance()
            .Api()
            .resetPassword(phone, password, confirmPassword, code, project)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun sendCode(phone: String, project: String, name: String, type: Int): Observable<BaseBean<*>> {
        // This calls sendCodeNew, not another send-code endpoint, and forwards type untouched.
        return RetrofitUtil
            .getInstance()
            .Api()
            .sendCodeNew(phone, project, name, type)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
