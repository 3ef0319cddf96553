/*
 * Parses a JSON string into CustomSpotData after the GuardState check and passes the wrapped
 * callback the spot from data.areaList whose id matches areaKey.
 */
package app.map.spot

import app.util2.Action1
import app.util2.JsonUtils2
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.CustomSpotData
import guard.GuardState

class BoardingAreaCallback(private val callback: Action1<CustomSpot?>?, private val areaKey: String?) : Action1<String?> {
    override fun call(json: String?) {
        // Report to the guard handler while its mode is valid, otherwise release it
        val handler = GuardState.handler
        if (handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val data = JsonUtils2.fromJson(json, CustomSpotData::class.java)
        // A callback built as null makes !! throw NullPointerException. A null parse result still
        // reaches findSpotById as a null list.
        callback!!.call(MapUtils.findSpotById(data?.areaList, areaKey))
    }
}
