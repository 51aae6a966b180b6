/*
 * Declares the view, model and presenter roles for loading country flags and FinanceCalendar
 * entries. Presenter calls return nothing, model calls return RxJava Observables, and the view has
 * a setter for each result.
 */
package com.vallavia.chn.mvp.contract

import com.vallavia.chn.base.IBaseView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CountryFlag
import com.dalbetra.baselib.entity.FinanceCalendar

import io.reactivex.Observable

/**
 * @describe 财经日历UI契约类
 */
interface CalendarContract {
    interface View : IBaseView {
        fun setFlagData(data: List<CountryFlag>)

        fun setCalendarData(data: BaseBean<List<FinanceCalendar>>)
    }

    interface Model {
        fun getFlagData(): Observable<List<CountryFlag>>

        /**
         * Paged by number and size, while the presenter's getCalendarData takes only a date, so
         * its implementation must choose the paging values.
         */
        fun getCalendarData(date: String, pageNumber: Int, pageSize: Int): Observable<BaseBean<List<FinanceCalendar>>>
    }

    interface Presenter {
        fun getFlagData()

        fun getCalendarData(date: String)
    }
}
