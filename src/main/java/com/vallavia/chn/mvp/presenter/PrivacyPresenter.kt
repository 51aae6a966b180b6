/*
 * Downloads an HTML page through PrivacyModel. On success it reduces the page to the part marked
 * with the ql-editor class and hands that to the view as a PrivacyBean. parseAgreeData does the
 * extraction and can also be called directly with any HTML string.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.PrivacyContract
import com.vallavia.chn.mvp.model.PrivacyModel
import com.dalbetra.baselib.entity.PrivacyBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import org.jsoup.Jsoup

class PrivacyPresenter : BasePresenter<PrivacyContract.View>(), PrivacyContract.Presenter {
    private val mModel = PrivacyModel()
    override fun getHtmlData(url: String) {
        if (isViewAttached()) {
            mModel.getHtmlData(url).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<String>() {
                override fun onRequestSuccess(response: String) {
                    mView?.setHtmlData(parseAgreeData(response))
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

    /**
     * 解析HTML数据  只提取需要的字符串
     */
    fun parseAgreeData(response: String?): PrivacyBean {
        val bean = PrivacyBean()
        val doc = Jsoup.parse(response)
        // Elements.toString gives the outer HTML of every matching element, joined by newlines. If
        // nothing matches, context becomes an empty string.
        bean.context = doc.getElementsByClass("ql-editor").toString()
        return bean
    }

}
