/*
 * Implements CalendarContract.Model by forwarding two requests to the API object from
 * RetrofitUtil.getInstance().Api(): the country flag list and a paged calendar list. The class
 * holds no state. Each method looks up the instance on every call and returns the API stream after
 * passing it through RxThreadUtil.rxObservableSchedulerHelper() via compose.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.CalendarContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CountryFlag
import com.dalbetra.baselib.entity.FinanceCalendar
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class CalendarModel : CalendarContract.Model {

    override fun getFlagData(): Observable<List<CountryFlag>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .queryAllCountry()
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * date, pageNumber and pageSize go to getFinanceCalender unchanged and in that order. Nothing
     * is validated here, so empty dates or zero page values reach the API as given.
     */
    override fun getCalendarData(date: String, pageNumber: Int, pageSize: Int): Observable<BaseBean<List<FinanceCalendar>>> {
        return RetrofitUtil
            .getInstance()
            .Api()
            .getFinanceCalender(date, pageNumber, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
