/*
 * Searches talks by fetching one fixed page from SearchModel, filtering it locally by the entered
 * text and passing the result to the view's setTalkData. The search text is never sent to the
 * server; only filterList uses it.
 */
package com.vallavia.chn.mvp.presenter

import com.vallavia.chn.base.BasePresenter
import com.vallavia.chn.mvp.contract.SearchContract
import com.vallavia.chn.mvp.model.SearchModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

/**
 * Describe: 搜索展示P层
 */

class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {

    private val mModel = SearchModel()

    override fun getTalkData(content: String) {
        if (isViewAttached()) {
            // Always requests page 1 with 10 items, whatever the search text.
            mModel.getTalkData("YTNews", 1, 10)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                        override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                            mView?.setTalkData(filterList(response.data.list, content))
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    /**
     * Keeps talks whose content or user nickname contains the text, then tops the list up to 8
     * with the first original items and removes repeats with distinct(). Example: 10 talks with
     * matches at indexes 5 to 7 give 3 matches plus indexes 0 to 4, 8 items in all. A match at
     * index 0 would be added twice and kept once, leaving 7. An empty search text matches every
     * talk.
     */
    private fun filterList(oldList: List<Talk>, searchStr: String): List<Talk> {

        val newList = mutableListOf<Talk>()
        if (oldList.isEmpty()) {
            return newList
        }
        for (it in oldList) {
            if (it.content.contains(searchStr) || it.user.nickName.contains(searchStr)) {
                newList.add(it)
            }
        }
        // Pad with the first items of the original list when too few match
        if (newList.size < 8) {
            val loadSize = minOf(8 - newList.size, oldList.size)
            for (i in 0 until loadSize) {
                newList.add(oldList[i])
            }
        }
        return newList.distinct()
    }

}
