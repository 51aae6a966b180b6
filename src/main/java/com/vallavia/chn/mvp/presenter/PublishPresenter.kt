/*
 * Sends two independent requests through PublishModel. One uploads a single multipart image part
 * and passes its String result to the view's uploadImg. The other publishes a post for a user with
 * its text and picture string and passes the PublishTalk result to the view's publishTalk. Both
 * report failures through onError and do nothing when no view is attached.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.PublishContract
import com.vallavia.chn.mvp.model.PublishModel
import com.dalbetra.baselib.entity.PublishTalk
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import okhttp3.MultipartBody

class PublishPresenter : BasePresenter<PublishContract.View>(), PublishContract.Presenter {

    private val mModel = PublishModel()
    override fun uploadImg(part: MultipartBody.Part) {
        if (isViewAttached()) {
            // The upload result reaches the view as a raw String; this presenter neither parses it
            // nor keeps it for a later publishTalk call.
            mModel.uploadImg(part).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<String>() {
                override fun onRequestSuccess(response: String) {
                    mView?.uploadImg(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

    /**
     * Arguments go to the model unchanged; nothing here checks that content or picture are
     * non-empty.
     */
    override fun publishTalk(userId: Int, content: String, picture: String) {
        if (isViewAttached()) {
            mModel.publishTalk(userId, content, picture).`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<PublishTalk>() {
                    override fun onRequestSuccess(response: PublishTalk) {
                        mView?.publishTalk(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }

                })
        }
    }

}
