/*
 * Runnable that builds a request for recommended top points around a coordinate and sends it
 * through NetRequestHandler, with PointListCallback taking the response. It sends nothing when the
 * presenter's view is gone, amapCityCode is null or empty, or point is null. The GuardState check
 * runs at the start and again just before the log and the request.
 */
package app.address.select.origin.callback

import android.text.TextUtils
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import app.net.client.NetRequestHandler
import app.log.logDefault
import guard.GuardState

class SmartRecommendTask(
    val callback: SelectOriginPresenter.UiTask,
    val amapCityCode: String?,
    val point: T3LatLng?,
    val cityCode: String?,
) : Runnable {

    override fun run() {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (SelectOriginPresenter.isViewGone(callback.presenter) || TextUtils.isEmpty(amapCityCode) || point == null) {
            return
        }
        // Five entries go in. Capacity 8 with the default 0.75 load factor gives a resize
        // threshold of 6, so the map never resizes.
        val paramsMap = HashMap<String, Any?>(8)
        paramsMap["amapCityCode"] = amapCityCode
        paramsMap["cityCode"] = cityCode
        // point is smart-cast to non-null by the early return above. cityCode is not checked and
        // may be put in the map as null.
        paramsMap["latitude"] = point.lat
        paramsMap["longitude"] = point.lng
        paramsMap["pointType"] = 1
        paramsMap.toString()
        val presenter = callback.presenter
        // Fresh read of the callback. If the first check cleared it, nothing fires here.
        val gs2 = GuardState.callback
        if (gs2 != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs2.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        logDefault("SelectOriginPresenter", "getSmartRecommendTopPointsTop")
        val model = ModelNetMap("passenger/v1/point/getSmartRecommendTopPointsTop", presenter.netGroup)
        model.putAllParam(paramsMap)
        NetRequestHandler.Companion.getProvider(null).request(
            model,
            PointListCallback(presenter)
        )
    }
}
