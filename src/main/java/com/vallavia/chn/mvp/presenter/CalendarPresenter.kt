/*
 * Loads finance calendar entries for a date and the country flag list through CalendarModel, and
 * hands each result to the attached view. Both requests return early when no view is attached.
 * Otherwise they bind the stream to the view's auto-dispose scope and pass a success to a view
 * setter.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.CalendarContract
import com.vallavia.chn.mvp.model.CalendarModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CountryFlag
import com.dalbetra.baselib.entity.FinanceCalendar
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

class CalendarPresenter : BasePresenter<CalendarContract.View>(), CalendarContract.Presenter {
    private val mModel = CalendarModel()
    override fun getCalendarData(date: String) {
        if (!isViewAttached()) return
        // The fixed arguments 1 and 15 go with every call, so only the date varies between
        // requests.
        mModel.getCalendarData(date, 1, 15)
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<BaseBean<List<FinanceCalendar>>>() {
                override fun onRequestSuccess(response: BaseBean<List<FinanceCalendar>>) {
                    mView?.setCalendarData(response)
                }

                // Calendar failures go to the view's onError, while flag failures below are
                // dropped.
                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
    }

    override fun getFlagData() {
        if (!isViewAttached()) return
        mModel.getFlagData()
            .`as`(mView!!.bindAutoDispose())
            .subscribe(object : RequestSubscribe<List<CountryFlag>>() {
                override fun onRequestSuccess(response: List<CountryFlag>) {
                    mView?.setFlagData(response)
                }

                // Errors while loading the flags are ignored
                override fun onRequestError(e: ExceptBean) {
                }
            })
    }
}
