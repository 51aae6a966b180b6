/*
 * Supplies the recommend screen's data calls. Each method gets the Api object from RetrofitUtil's
 * singleton, calls one endpoint with its arguments unchanged, and returns the Observable after
 * composing RxThreadUtil's shared transformer. The class holds no state and nothing here
 * subscribes, so the caller's subscription starts each request and receives its result or error.
 */
package com.vallavia.chn.mvp.model

import com.vallavia.chn.mvp.contract.RecommendContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class RecommendModel() : RecommendContract.Model {
    override fun getTalkData(
        project: String, pageNo: Int, pageSize: Int
    ): Observable<BaseBean<DataBean<Talk>>> {
        // Paging values go through as given. SearchModel and TalkModel build the same chain, so a
        // change to the talk list call may be needed in all three.
        return RetrofitUtil.getInstance().Api().getTalkList(project, pageNo, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getRecommendUser(user_id: Int): Observable<BaseBean<List<User>>> {
        return RetrofitUtil.getInstance().Api().getRecommandUserList(user_id)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun followUser(
        user_id: Int,
        follow_id: Int,
        isFollow: Boolean
    ): Observable<BaseBean<*>> {
        // isFollow is forwarded as it is, so this method does not choose between follow and
        // unfollow.
        return RetrofitUtil.getInstance().Api().follow(user_id, follow_id, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getFollow(
        user_id: Int,
        type: Int,
        pageNo: Int,
        pageSize: Int
    ): Observable<BaseBean<DataBean<User>>> {
        return RetrofitUtil.getInstance().Api().getUserFollowList(user_id,type,pageNo,pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
