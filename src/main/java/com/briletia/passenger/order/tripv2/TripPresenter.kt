/*
 * Presenter for the trip list screen. It builds paged route-list requests and single-trip status
 * requests, and passes each answer to a callback that receives this presenter. pageIndex and
 * requestTag hold the paging cursor that requestOrders reads. A refresh resets them before the
 * request map is built, so they must be set before the map is filled. loadState records which kind
 * of list request was last sent, and isViewAttached lets answers check that the fragment can still
 * be used.
 */
package com.briletia.passenger.order.tripv2

import app.net.client.NetRequestHandler
import app.order.trip.callback.RefreshOrderCallback
import app.order.trip.callback.TripListCallback
import com.briletia.passenger.base.mvp.BasePresenter
import com.t3.network.common.ModelNetMap
import guard.PendingRequestHolder
import javax.inject.Inject

class TripPresenter @Inject constructor(view: TripFragment) : BasePresenter<TripFragment>(view) {

    @JvmField
    var requestTag: String? = null

    @JvmField
    var loadingMore: Boolean = false

    companion object {
        @JvmStatic
        fun isViewAttachedSafe(presenter: TripPresenter): Boolean {
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.stateCode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            return presenter.isViewAttached()
        }

        @JvmStatic
        fun setPageIndex(presenter: TripPresenter, value: Int): Int {
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.stateCode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            presenter.pageIndex = value
            return value
        }
    }

    fun isViewAttached(): Boolean {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Gives true only when the fragment exists, its activity is present and not finishing, and
        // the fragment is added and not detached. Any one failing check gives false, so work for a
        // screen the user has left can be skipped.
        return view != null && view!!.activity != null && !view!!.activity!!.isFinishing && view!!.isAdded && !view!!.isDetached
    }

    @JvmField
    var pageIndex: Int = 1

    @JvmField
    var loadState: LoadState = LoadState.INIT

    /**
     * Asks for one page of trips: a refresh starts again at page 1 with no month tag; otherwise the
     * next page after the last answer (pageIndex and requestTag are set by TripListCallback).
     */
    fun requestOrders(isRefresh: Boolean, typeEnt: Int) {
        if (isRefresh) {
            pageIndex = 1
            requestTag = null
        }
        // Set before the request goes out, so it already names the request in flight when the
        // answer comes back.
        loadState = if (isRefresh) LoadState.REFRESHING else LoadState.LOADING_MORE
        val map = ModelNetMap("passenger/v3/route/list", netGroup)
        map.put("currPage", pageIndex)
        // Each page asks for at most 10 trips.
        map.put("pageSize", 10)
        map.put("typeEnt", typeEnt)
        map.put("queryMonth", requestTag)
        // The flag tells the fragment whether the answer replaces the list or is merged into it.
        NetRequestHandler.getProvider(null).request(map, TripListCallback(this, isRefresh))
    }

    /**
     * Fetches the current status of one trip, to update its row on return from the detail screen.
     */
    fun getRouteStatus(orderUuid: String) {
        val map = ModelNetMap("passenger/v3/route/getRouteStatus", netGroup)
        map.put("orderUuid", orderUuid)
        // The same uuid is sent and also handed to the callback, so the answer can be matched to
        // the trip it was asked for.
        NetRequestHandler.getProvider(null).request(map, RefreshOrderCallback(this, orderUuid))
    }

    enum class LoadState {
        INIT,
        LOADING_MORE,
        REFRESHING
    }

}
