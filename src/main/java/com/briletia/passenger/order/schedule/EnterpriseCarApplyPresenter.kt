/*
 * Loads pages of enterprise car-apply records into the list of a CarApplyScheduleFragment.
 * loadRecords(false) refreshes from page 1 and replaces the adapter's data; loadRecords(true)
 * requests currentPage and appends to it. currentPage is shared between requests: a finished
 * refresh sets it to 2, and a successful load-more raises it by one, so it names the page the next
 * load-more asks for. Every callback first runs checkGuard, which reports to or clears the shared
 * GuardState hook.
 */
package com.briletia.passenger.order.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import enterprise.schedule.carapply.CarApplyAdapter
import enterprise.schedule.carapply.CarApplyScheduleFragment
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.order.entity.CarApplyEntity
import com.briletia.passenger.order.entity.OrderListEntity
import guard.GuardState
import javax.inject.Inject

open class EnterpriseCarApplyPresenter @Inject constructor(fragment: CarApplyScheduleFragment) : BasePresenter<CarApplyScheduleFragment>(fragment) {
    /**
     * JvmField exposes this as a plain Java field; it is the page number sent in the next request
     * and starts at 1.
     */
    @JvmField
    var currentPage = 1

    fun loadRecords(loadMore: Boolean) {
        // A refresh must start from the first page whatever earlier load-mores advanced the
        // counter to.
        if (!loadMore) {
            currentPage = 1
        }
        val netUrl = "enterprise/v1/charter/query/applyRcordList"
        val map = ModelNetMap(netUrl, netGroup)
        map.put("currPage", currentPage)
        // Page size is fixed at 12, so page n covers records 12(n-1)+1 to 12n.
        map.put("pageSize", 12)
        val api = AppCommonUtils.getEnterpriseApi()
        api.request(map, object : NetCallback<OrderListEntity<CarApplyEntity>?> {

            override fun onComplete(tag: String) {
                checkGuard()
                if (view == null) {
                    return
                }
                // After a refresh the counter is set straight to 2, so the next load-more asks for
                // the second page: refresh sends currPage 1, then load-mores send 2, 3, and so on.
                if (!loadMore) {
                    checkGuard()
                    currentPage = 2
                    checkGuard()
                    view!!.refreshLayout.finishRefresh()
                } else {
                    checkGuard()
                    view!!.refreshLayout.finishLoadMore()
                }
            }

            // Only a toast is shown here; the page counter is not touched, so a failed load-more
            // asks for the same page again.
            override fun onError(tag: String, code: Int, msg: String) {
                checkGuard()
                PassengerUtils.showShortText(msg)
            }

            override fun onSuccess(tag: String, code: Int, data: OrderListEntity<CarApplyEntity>?, msg: String) {
                checkGuard()
                handleRecords(code, data)
            }

            override fun onStart(tag: String) {
                checkGuard()
            }

            private fun handleRecords(code: Int, entity: OrderListEntity<CarApplyEntity>?) {
                checkGuard()
                // A non-200 code, a detached view or a null body is dropped silently, leaving the
                // list and the page counter as they were.
                if (code != 200 || view == null || entity == null) {
                    return
                }
                if (loadMore) {
                    checkGuard()
                    // A null list counts as empty, so the append adds nothing but the counter
                    // still advances below.
                    val list = entity.list
                            ?: ArrayList()
                    view!!.refreshLayout.finishLoadMore()
                    view!!.adapter!!.appendData(list)
                    view!!.adapter!!.notifyDataSetChanged()
                    if (!entity.hasMore) {
                        view!!.showNoMoreData()
                    } else {
                        view!!.hideNoMoreData()
                    }
                    view!!.notifyTripUpdate()
                    // The counter moves forward only here, after the page has been appended.
                    nextPage()
                } else {
                    checkGuard()
                    view!!.refreshLayout.finishRefresh()
                    val list = entity.list ?: ArrayList()

                    // An empty first page shows the empty state and turns off load-more, since
                    // there is nothing to extend.
                    if (list.size <= 0) {
                        view!!.refreshLayout.setEnableLoadMore(false)
                        view!!.showEmptyState(view!!.recyclerView, view!!.emptyView, T3EmptyView.EmptyState.NORMAL)
                    } else {
                        view!!.refreshLayout.setEnableLoadMore(true)
                        val recyclerView: ViewGroup = view!!.recyclerView
                        val emptyView: RelativeLayout = view!!.emptyView
                        checkGuard()
                        emptyView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        val adapter: CarApplyAdapter = view!!.adapter!!
                        // A refresh replaces the adapter's contents rather than appending to them.
                        adapter.dataList.clear()
                        adapter.dataList.addAll(list)
                        adapter.notifyDataSetChanged()
                        view!!.adapter!!.notifyDataSetChanged()
                    }
                    if (!entity.hasMore) {
                        // With no further pages, load-more is switched off and any pending
                        // load-more indicator is closed before the footer appears.
                        view!!.refreshLayout.setEnableLoadMore(false)
                        view!!.refreshLayout.finishLoadMore()
                        view!!.showNoMoreData()
                    } else {
                        view!!.hideNoMoreData()
                    }
                    view!!.notifyTripUpdate()
                }
            }
        })
    }

    private fun nextPage() {
        checkGuard()
        // For example, a refresh leaves 2, and a successful load of page 2 makes it 3.
        currentPage++
    }

    // Reports to the installed hook while the mode is "0".."4"; otherwise clears the hook.
    private fun checkGuard() {
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.hook!!.report(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.hook = null
            }
        }
    }
}
