/*
 * An ARouter provider that opens an order's detail by first requesting its route status from the
 * server. openOrderDetail builds a request for passenger/v3/route/getRouteStatus carrying the
 * order uuid, thirdRingFlag and businessType. It sends that through NetRequestHandler with an
 * OrderNavigationCallback holding the shared TripConstants instance and both uuids. init does
 * nothing beyond the GuardState callback check.
 */
package order.router

import android.content.Context
import app.net.client.NetRequestHandler
import app.order.listener.callback.OrderNavigationCallback
import app.order.listener.callback.TripConstants
import app.util.CommonHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.service.router.IOrderArouterService
import guard.GuardState

/**
 * Registered under this path so callers can obtain the service through ARouter by path.
 */
@Route(path = "/order/routerservice")
open class OrderRouterService : IOrderArouterService {
    /**
     * Created once per service instance and handed to every callback this service creates.
     */
    @JvmField
    val navigator = TripConstants()

    override fun openOrderDetail(businessType: Int, orderUuid: String?, applyUuid: String?, thirdRingFlag: Int) {
        val arrayOfInitDouble = arrayOf(1)
        // Known flags notify the guard callback, anything else clears it
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "1" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "2" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "3" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "4" -> GuardState.callback.dispatch(arrayOfInitDouble)
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                        return@synchronized
                    }
                }
            }
        }
        // orderUuid is the only uuid put into the request. applyUuid reaches only the callback.
        val netMap = ModelNetMap("passenger/v3/route/getRouteStatus", "getOrderStatus")
        netMap.put("orderUuid", orderUuid)
        CommonHelper.putTwoInts(thirdRingFlag, netMap, "thirdRingFlag",
            businessType, "businessType")
        // Nothing is returned here; handling of the response is left to OrderNavigationCallback.
        NetRequestHandler.getProvider(null).request(netMap, OrderNavigationCallback(navigator, orderUuid, applyUuid))
    }

    /**
     * ARouter's provider initialisation hook. The context is unused and only the guard check runs.
     */
    override fun init(context: Context?) {
        val arrayOfInitDouble = arrayOf(1)
        // Known flags notify the guard callback, anything else clears it
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "1" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "2" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "3" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "4" -> GuardState.callback.dispatch(arrayOfInitDouble)
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                        return@synchronized
                    }
                }
            }
        }
    }
}
