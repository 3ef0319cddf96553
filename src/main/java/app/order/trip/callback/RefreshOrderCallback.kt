/*
 * Handles the reply to an order-status query for one order and brings the trip list in the
 * presenter's view in line with it. onSuccess passes HTTP 200 replies to handleRefreshOrder and
 * sends any other code to onError. onError removes the order's trip when the code is 6000 and
 * otherwise shows the message in a short toast. handleRefreshOrder either asks the view to reload
 * its trips when the route status differs, or updates the matching TripEntity in place. Every
 * callback first runs the same Tracker check, and view work only happens while the presenter has a
 * non-null view that passes TripPresenter.isViewAttachedSafe.
 */
package app.order.trip.callback

import android.text.TextUtils
import com.briletia.passenger.order.entity.RouteStatusEntity
import com.briletia.passenger.order.entity.TripEntity
import com.briletia.passenger.order.tripv2.TripFragment
import com.briletia.passenger.order.tripv2.TripPresenter
import app.net.callback.NetCallback
import app.log.logDefault
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import tracking.Tracker
import java.net.HttpURLConnection
import java.util.ArrayList

/**
 * 查询订单状态
 */
class RefreshOrderCallback(val presenter: TripPresenter, val orderId: String) :
    NetCallback<RouteStatusEntity> {

    /**
     * At completion only the Tracker check runs; no view or adapter state changes here.
     */
    override fun onComplete(tag: String) {
        // 有上报对象时按模式上报一次，模式无效则清空上报对象
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        // Both conditions must hold before the view is used, so a reply that arrives after the
        // fragment is gone is ignored without a toast or list change.
        if (presenter.view != null && TripPresenter.isViewAttachedSafe(presenter)) {
            // Code 6000 removes the order's trip without showing a message; any other code, e.g.
            // 500, only shows msg as a short toast.
            if (code == 6000) {
                val view = presenter.view!!
                if (Tracker.sink != null) {
                    when (Tracker.mode) {
                        "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                        else -> synchronized(Tracker.lock) { Tracker.sink = null }
                    }
                }
                val adapter = view.adapter
                if (Tracker.sink != null) {
                    when (Tracker.mode) {
                        "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                        else -> synchronized(Tracker.lock) { Tracker.sink = null }
                    }
                }
                // The trip is looked up by plan uuid equal to orderId; if none matches, the list
                // is left unchanged.
                adapter.findTripByPlanUuid(orderId)?.let { adapter.removeTrip(it) }
            } else {
                PassengerUtils.showShortText(msg)
            }
        }
    }

    override fun onStart(tag: String) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: RouteStatusEntity?, msg: String) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        // Null status is dropped in handleRefreshOrder.
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        if (presenter.view != null && TripPresenter.isViewAttachedSafe(presenter)) {
            // Only 200 counts as success, so a 6000 delivered to onSuccess still reaches the
            // trip-removal branch in onError.
            if (code == HttpURLConnection.HTTP_OK) {
                handleRefreshOrder(presenter.view!!, orderId, data)
            } else {
                onError(tag, code, msg)
            }
        }
    }

    /**
     * 系统主页查询订单状态接口成功回调
     */
    private fun handleRefreshOrder(view: TripFragment, orderId: String?, status: RouteStatusEntity?) {
        if (Tracker.sink != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                else -> synchronized(Tracker.lock) { Tracker.sink = null }
            }
        }
        // The log runs before validation, so replies that are dropped below are still recorded.
        logDefault(
            "TripFragment",
            "handleRefreshOrder -> orderId = $orderId, status = ${JsonUtils2.toJson(status)}"
        )
        // An empty orderId or a null status ends handling with no list change.
        if (TextUtils.isEmpty(orderId) || status == null) {
            return
        }
        // A routeStatus of -1 from the server is ignored and the local trip is left untouched.
        if (status.routeStatus == -1) {
            return
        }

        val entity = view.adapter.findTripByPlanUuid(orderId)
        when {
            // No trip with this plan uuid is shown, so there is nothing to reconcile.
            entity == null -> {
                // 找不到订单时不处理
            }

            // Statuses differ, e.g. local 3 against server 5: the whole trip list is requested
            // again with true, instead of being patched locally.
            entity.routeStatus != status.routeStatus -> {
                view.requestTrips(true)
            }

            else -> {
                // Statuses match, so only the fields that can change without a status change are
                // copied onto the displayed entity.
                val adapter = view.adapter
                if (Tracker.sink != null) {
                    when (Tracker.mode) {
                        "0", "1", "2", "3", "4" -> Tracker.sink.report(1)
                        else -> synchronized(Tracker.lock) { Tracker.sink = null }
                    }
                }
                adapter.findTripByPlanUuid(orderId)?.let {
                    // indexOf gives -1 when the entity is not in items, and the range check then
                    // skips the update.
                    val index = adapter.items.indexOf(it)
                    if (index >= 0 && index < adapter.items.size) {
                        it.advancePaymentStatus = status.advancePaymentStatus
                        // An empty destination from the server keeps the address already shown.
                        if (!TextUtils.isEmpty(status.destAddress)) {
                            it.destAddress = status.destAddress
                        }
                        it.bizType = status.bizType
                        val routeStatus = it.routeStatus
                        it.routeStatus = status.routeStatus
                        if (routeStatus <= 6 && status.routeStatus > 6) {
                            // 替换原来集合
                            val items = ArrayList<TripEntity>()
                            for (item in adapter.items) {
                                if (item is TripEntity) {
                                    items.add(item)
                                }
                            }
                            adapter.setTrips(items)
                        } else {
                            // 仅刷新
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
