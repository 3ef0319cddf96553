/*
 * Forwards a location event to a wrapped callback and, when asked, first draws a route line if the
 * route's ends are far apart. After the GuardState check, a null callback or event ends the call
 * and nothing is forwarded. With the distance check on, ends more than 100 apart get a green
 * navigation line, and two seconds later a RouteDrawConsumer zooms the map to the addresses. In
 * every other case the event is logged and passed on.
 */
package app.map.spot

import android.graphics.BitmapFactory
import f.j.init.AppContext
import app.callback.ResultCallback
import app.common.ScreenUtils2
import app.log.calculateDistance
import app.log.logDefault
import app.location.LocationEvent
import app.map.navi.RouteCalculator
import app.util.CommonHelper
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.t3.common.map.T3Map
import com.briletia.componnetmaplib.R
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class RouteResultCallback(
    private val callback: ResultCallback<LocationEvent?>?,
    private val needsDistanceCheck: Boolean,
    private val addressList: List<AddressEntity>,
    private val map: T3Map
) : ResultCallback<Any?> {
    override fun call(t: Any?) {
        val event = t as LocationEvent?
        // Report to the guard handler while its mode is valid, otherwise release it
        val handler = GuardState.handler
        if (handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // This early return also skips the drawing, so a null event never draws a line.
        if (callback == null || event == null) return
        
        if (needsDistanceCheck) {
            // When the check is on, addressList must not be empty: [0] throws
            // IndexOutOfBoundsException on an empty list.
            val start = addressList[0]
            val end = CommonHelper.getFromEnd(addressList, 1) as AddressEntity
            val distance = calculateDistance(start.latlng, end.latlng)
            
            // Only a distance strictly above 100 draws the line. A distance of exactly 100f skips
            // straight to logging and forwarding.
            if (distance > 100f) {
                val drawHandler = GuardState.handler
                if (drawHandler != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> drawHandler.handle(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.handler = null }
                    }
                }
                val context = AppContext.getContext()
                // Both icons are decoded again each time this branch runs. The last argument is 23
                // dp converted to pixels for the current screen.
                RouteCalculator().drawNaviLine(
                    map, 
                    BitmapFactory.decodeResource(context.resources, R.drawable.icon_transparent),
                    BitmapFactory.decodeResource(context.resources, R.drawable.icon_call_route_green),
                    "#30BF13", 
                    ScreenUtils2.dpToPx(context, 23f)
                )
                logDefault("map", "使地图显示到屏幕合适的位置 叫车实时单划线 2")
                // The zoom runs 2000 ms after this point, on the schedulers that the transformer
                // sets. This method does not wait for it, so the callback below gets the event
                // before the zoom happens.
                val observable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                observable.compose(RxTransformers.observableTransformer())
                    .subscribe(RouteDrawConsumer(map, addressList))
            }
        }
        logDefault("routeNaviSearch", event.toString())
        callback.call(event)
    }
}
