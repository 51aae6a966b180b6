/*
 * Declares roles for publishing a Talk: uploadImg sends an image part and returns a String, and
 * publishTalk sends a user id, text and a picture String, returning a PublishTalk.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.PublishTalk

import io.reactivex.Observable

import okhttp3.MultipartBody

interface PublishContract {
    interface View : IBaseView {
        fun uploadImg(data: String)

        fun publishTalk(data: PublishTalk)
    }

    interface Model {
        fun uploadImg(part: MultipartBody.Part): Observable<String>

        fun publishTalk(userId: Int, content: String, picture: String): Observable<PublishTalk>
    }

    interface Presenter {
        fun uploadImg(part: MultipartBody.Part)

        /**
         * picture is a String, the same type uploadImg yields, so an upload's result can be passed
         * here.
         */
        fun publishTalk(userId: Int, content: String, picture: String)
    }
}
