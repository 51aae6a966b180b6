/*
 * Wraps the two registration requests, sending a code and registering. Each one is built from
 * RetrofitUtil's Api object and composed with RxThreadUtil's transformer, then returned without
 * being subscribed.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.RegisterContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class RegisterModel : RegisterContract.Model {
    override fun register(
        phone: String,
        password: String,
        confirmPassword: String,
        code: String,
        type: Int,
        project: String
    ): Observable<BaseBean<*>> {
        // password and confirmPassword are both sent as given, and no argument is compared or
        // checked here.
        return RetrofitUtil.getInstance().Api().register(phone, password, confirmPassword, code, type, project)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun sendCode(
        phone: String,
        project: String,
        name: String,
        send_type: Int
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().sendCodeNew(phone, project, name, send_type)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
