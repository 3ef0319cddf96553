/*
 * Turns an estimated travel time into a pickup wait in minutes for one address. The wait is
 * delivered only while that address is still the holder's current one. With source false the
 * listener gets 0. A result for an address the holder has moved past is logged and dropped.
 */
package app.home.business

import app.util.CommonHelper
import app.log.logDefault
import app.map.spot.MapUtils
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class PickupTimeCallback(
    val model: AddressHolder,
    val tag: AddressEntity,
    val callback: AddressHolder.AddressListener?
) : AddressHolder.AddressCallback {

    fun dispatchPickupTime(source: Boolean, time: Long) {
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        val latest = model.address
        // Identity comparison: an equal but distinct AddressEntity object counts as stale.
        if (latest === tag) {
            if (!source) {
                if (callback != null) {
                    (callback as PickupTimeListener).onPickupTime(latest, 0)
                }
                return
            }
            // The time is scaled by 0.8, converted, then clamped to 1..8, so a converted 0 reports
            // 1 and a converted 12 reports 8.
            var pickupMin = MapUtils.secondsToMinutes((time * 0.8).toLong())
            pickupMin = maxOf(pickupMin, 1)
            if (pickupMin >= 8) {
                pickupMin = 8
            }
            if (callback != null) {
                (callback as PickupTimeListener).onPickupTime(model.address, pickupMin)
            }
            return
        }
        val builder = CommonHelper.newStringBuilder("getPickUpTime -> ignore, latest = ")
        val current = model.address
        logDefault(
            "PickupTimeModel",
            builder.append(current?.latlng)
                .append(", tag = ")
                .append(tag.latlng)
                .toString()
        )
    }
}
