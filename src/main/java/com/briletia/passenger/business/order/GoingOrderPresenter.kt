/*
 * Loads one page of the passenger's unfinished trips from the trip API and draws the result into
 * the going-order fragment. loadNotFinishOrders sends the page number with a fixed page size of
 * 10. The callback either replaces or appends to the fragment's adapter and updates the fragment's
 * resumeCount and loaded fields. A response whose code is not 200 goes through the same onError
 * path as a network failure. Before doing anything else, every callback method calls report(1) on
 * GuardState.monitor when mode is "0" to "4", and otherwise sets the monitor to null under
 * GuardState.lock.
 */
package com.briletia.passenger.business.order

import android.view.View
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.order.going.GoingOrderFragment
import app.order.going.NoMoreTextRunnable
import app.order.going.ScrollUpRunnable
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.view.EmptyView
import guard.GuardState
import javax.inject.Inject

class GoingOrderPresenter @Inject constructor(fragment: GoingOrderFragment)
    : BasePresenter<GoingOrderFragment>(fragment) {


    /**
     * The caller chooses curPage, which is sent as "currPage". resumeCount, not curPage, decides
     * whether the returned rows replace the list or are appended to it.
     */
    fun loadNotFinishOrders(curPage: Int) {
        val params = ModelNetMap("passenger/v10/route/notFinishList", netGroup)
        params.put("currPage", curPage)
        params.put("pageSize", 10)
        AppCommonUtils.getTripApi().request(params, object : NetCallback<ListEntity<NotFinishOrderEntity>> {
            // onSuccess also calls this directly for any non-200 code, so server-side failures get
            // the same toast and view handling as transport errors.
            override fun onError(tag: String, code: Int, msg: String) {
                // reports to the monitor for known modes, otherwise clears it
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.monitor = null
                        }
                    }
                }
                PassengerUtils.showShortText(msg)
                view?.run {
                    // A resumeCount of 0 means no page has loaded yet, so the failure replaces the
                    // whole list with an empty view instead of the footer text.
                    if (resumeCount == 0) {
                        // Before any page has loaded, a fragment position of 2 or less shows
                        // retryText with the NULL state, and any higher position hides retryText
                        // and shows the ERROR state.
                        if (position <= 2) {
                            retryText.visibility = View.VISIBLE
                            emptyView.applyState(EmptyView.EmptyViewState.NULL)
                        } else {
                            retryText.visibility = View.GONE
                            emptyView.applyState(EmptyView.EmptyViewState.ERROR)
                        }
                        recyclerView.visibility = View.GONE
                    } else {
                        // Once at least one page is shown, a failure leaves the list visible,
                        // swaps the footer to failure text and posts ScrollUpRunnable after one
                        // second.
                        loadingText.text = "加载失败"
                        loadingAnimation.hideLoadingAndGone()
                        loadingText.visibility = View.VISIBLE
                        handler.postDelayed(ScrollUpRunnable(this), 1000L)
                    }
                }
            }

            override fun onSuccess(tag: String, code: Int, data: ListEntity<NotFinishOrderEntity>?, msg: String) {
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.monitor = null
                        }
                    }
                }
                val entity = data
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.monitor = null
                        }
                    }
                }
                view?.run {
                    // Only 200 counts as success. For example, a 500 response is handed to onError
                    // with its tag and msg.
                    if (code == 200) {
                        loadingAnimation?.hideLoadingAndGone()
                        emptyView.applyState(EmptyView.EmptyViewState.NULL)
                        loaded = entity!!.hasMore
                        // resumeCount is raised before the check, so the first successful page (0
                        // to 1) calls replaceData. Every later one (2, 3, …) appends.
                        resumeCount++
                        if (resumeCount == 1) {
                            // An empty first page shows the EMPTY state and hides the list rather
                            // than showing an empty adapter.
                            if (entity.list.isNullOrEmpty()) {
                                emptyView.applyState(EmptyView.EmptyViewState.EMPTY)
                                recyclerView.visibility = View.GONE
                            } else {
                                adapter.replaceData(entity.list)
                                recyclerView.visibility = View.VISIBLE
                            }
                        } else {
                            // An empty later page adds nothing, but loaded and the footer below
                            // are still updated.
                            if (!entity.list.isNullOrEmpty()) {
                                adapter.appendData(entity.list)
                            }
                        }
                        // When hasMore is false, the spinner is removed and the no-more footer is
                        // posted after 200 ms. Otherwise only hideLoading is called, so another
                        // page can be requested.
                        if (!loaded) {
                            loadingAnimation.hideLoadingAndGone()
                            handler.postDelayed(NoMoreTextRunnable(this@run), 200L)
                            loadingText.visibility = View.VISIBLE
                        } else {
                            loadingAnimation.hideLoading()
                        }
                    } else {
                        onError(tag, code, msg)
                    }
                }

            }

            override fun onComplete(tag: String) {
                // onComplete and onStart do nothing beyond the monitor step.
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.monitor = null
                        }
                    }
                }
            }

            override fun onStart(tag: String) {
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(1)
                        else -> synchronized(GuardState.lock) {
                            GuardState.monitor = null
                        }
                    }
                }
            }
        })
    }


}
