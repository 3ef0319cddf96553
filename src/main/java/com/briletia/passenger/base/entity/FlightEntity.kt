/*
 * Holds flight and airport details as BaseEntity data. Dates and times are kept as strings, except
 * destDateTimeLong, which is a Long. Reading destCityHasOpen first runs the GuardState hook step.
 * All other fields are plain properties that default to null, false or 0.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class FlightEntity : BaseEntity() {
    var flightNo: String? = null
    var airlineName: String? = null
    var deptAirportName: String? = null
    var deptTerminal: String? = null
    var deptCity: String? = null
    var deptCityCode: String? = null
    var std: String? = null
    var eta: String? = null
    var destCity: String? = null
    var destFlightDate: String? = null
    var destFlightTime: String? = null
    var destCityCode: String? = null
    var destTerminal: String? = null
    var destAirportName: String? = null
    var etd: String? = null
    var estimateDeptDate: String? = null
    var destAmapCityCode: String? = null
    var estimateDestDate: String? = null
    /**
     * Sets the getter name to isDestCityHasOpen instead of the default getDestCityHasOpen that a
     * Boolean without an "is" prefix would get.
     */
    @get:JvmName("isDestCityHasOpen")
    var destCityHasOpen: Boolean = false
        get() {
            // let the guard hook react, or detach it for an unknown mode
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.hook = null }
                }
            }
            return field
        }
    var deptFlightDate: String? = null
    /**
     * Defaults to 0 when not set, so 0 cannot be told apart from a missing value.
     */
    var destDateTimeLong: Long = 0
    var adCode: String? = null
    /**
     * Coordinates are strings, so users must parse them and deal with null or non-numeric text.
     */
    var latitude: String? = null
    var longitude: String? = null
}
