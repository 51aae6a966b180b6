/*
 * Implements PublishContract.Model with an image upload and a talk publish, each forwarded to the
 * shared API object. Each is wrapped with RxThreadUtil.rxObservableSchedulerHelper(), and the
 * class keeps no state.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.PublishContract
import com.dalbetra.baselib.entity.PublishTalk
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

import okhttp3.MultipartBody

class PublishModel : PublishContract.Model {

    override fun uploadImg(part: MultipartBody.Part): Observable<String> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .uploadImg(part)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * picture is a String, the same type uploadImg emits. The result is a PublishTalk, not a
     * BaseBean.
     */
    override fun publishTalk(userId: Int, content: String, picture: String): Observable<PublishTalk> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .publishTalk(userId, content, picture)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
