/*
 * Declares roles for loading HTML by URL.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.PrivacyBean

import io.reactivex.Observable

interface PrivacyContract {
    interface View : IBaseView {
        fun setHtmlData(data: PrivacyBean)
    }

    interface Model {
        /**
         * Returns a raw String, while the view takes a PrivacyBean, so a conversion sits between
         * them.
         */
        fun getHtmlData(url: String): Observable<String>
    }
    interface Presenter {
        fun getHtmlData(url: String)
    }
}
