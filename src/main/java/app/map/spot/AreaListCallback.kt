/*
 * Parses a JSON string into CustomSpotData and hands the wrapped callback the spot from its area
 * list that matches areaKey. The GuardState check runs first.
 */
package app.map.spot

import app.util2.Action1
import app.util2.JsonUtils2
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.CustomSpotData
import guard.GuardState

class AreaListCallback(private val callback: Action1<CustomSpot?>?, private val areaKey: String?) : Action1<String?> {
    override fun call(t: String?) {
        val json = t as String?
        // Report to the guard handler while its mode is valid, otherwise release it
        val handler = synchronized(GuardState.lock) { GuardState.handler }
        if (handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val data = JsonUtils2.fromJson(json, CustomSpotData::class.java)
        // The callback must not be null: !! throws NullPointerException here, after the JSON has
        // already been parsed.
        callback!!.call(MapUtils.findSpotById(data?.areaList, areaKey))
    }
}
